/*
 * Drives the help screens against the rig's server without logging in. Each entry on HelpActivity
 * must start WebViewActivity with a matching title and page, and the last intent started is then
 * used to build a real page screen. HelpDetailActivity is built from intents whose "data_type"
 * runs from 1 to 6, or is left out, and the section name it shows is checked for each. Both tests
 * pop started intents from Robolectric's shadow instead of opening the screens by tapping through.
 */
package com.book.whalecloud.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.contants.Contants;
import com.book.whalecloud.ui.main.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 45: the help center and its pages; HelpDetailActivity from its own intent. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() throws Exception {
        // Only the server is started, because neither test here logs in.
        AppRig.startServer();
    }

    @Test
    public void helpPages() {
        Activity help = Robolectric.buildActivity(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)).setup().get();
        // entries and pages are parallel arrays, so index i of one must match index i of the
        // other. For example, i = 4 pairs help_ticket with the title 月票制度 and the page name
        // monthticket.
        int[] entries = {R.id.help_recharge, R.id.help_vip, R.id.help_level, R.id.help_gift, R.id.help_ticket, R.id.help_group};
        String[][] pages = {{"账户充值", "charge"}, {"大会员权益", "vip"}, {"用户等级", "ranks"},
                {"道具打赏", "reward"}, {"月票制度", "monthticket"}, {"粉丝成长值", "fans"}};
        // web is declared outside the loop so that after the last pass it still holds the
        // help_group intent, which the page screen below is built from.
        Intent web = null;
        for (int i = 0; i < entries.length; i++) {
            AppRig.tap(help.findViewById(entries[i]));
            // getNextStartedActivity removes the intent from the shadow's queue, so each check
            // reads the start caused by this tap and not one left over from an earlier tap.
            web = shadowOf(help).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i][0], web.getStringExtra(Contants.TITIL_NAME));
            // The expected URL is the site prefix, the page name and ".html". For i = 1 the page
            // name is vip.
            assertEquals("https://m.bookapp.example/" + pages[i][1] + ".html", web.getStringExtra(Contants.EXTRA_URL));
        }
        // The page screen is built from the last captured intent, so its title has to be the last
        // entry's title.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("粉丝成长值", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * A null type leaves the extra out entirely, which shows the activity's default section; any
     * other value is put as an int under "data_type".
     */
    private static HelpDetailActivity detail(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class);
        if (type != null) {
            intent.putExtra("data_type", type);
        }
        return Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
    }

    @Test
    public void helpDetailForEachType() {
        // names[type - 1] gives the expected section name. The order differs from the help
        // entries: type 2 is user levels and type 3 is VIP, while the entries list VIP before
        // levels.
        String[] names = {"一、账户充值", "二、用户等级", "三、VIP权益", "四、道具打赏", "五、月票制度", "六、粉丝成长值"};
        for (int type = 1; type <= 6; type++) {
            HelpDetailActivity detail = detail(type);
            assertEquals(names[type - 1], ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        }
        // Type 1 must show the coin exchange line in its text, and type 2 must show a drawable
        // instead.
        assertTrue(((TextView) detail(1).findViewById(R.id.tv_desc)).getText().toString().contains("人民币1元 = 100鲸币"));
        assertNotNull(((ImageView) detail(2).findViewById(R.id.iv_desc)).getDrawable());
        // Without the extra it shows the recharge section; back closes it.
        HelpDetailActivity fallback = detail(null);
        // With no extra, the screen must show the same section name as type 1.
        assertEquals(names[0], ((TextView) fallback.findViewById(R.id.tv_name)).getText().toString());
        // Back is tapped through AppRig.tapAfterPause, the same call MineTabTest uses for its
        // entries, and it must finish the screen.
        AppRig.tapAfterPause(fallback.findViewById(R.id.iv_back));
        assertTrue(fallback.isFinishing());
    }
}
