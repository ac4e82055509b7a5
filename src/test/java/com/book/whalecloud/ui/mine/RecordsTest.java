/*
 * Checks the coin records reached from the recharge screen and the month-ticket records screen;
 * both are two-tab ViewPager screens. page() finds a tab's fragment by the tag that
 * FragmentPagerAdapter gives it. rows() waits for that tab's list and collects one TextView's text
 * per laid-out row, so lists read with different ids line up by index. The tests cover each tab's
 * contents, an empty history that leads home, recovery from failed first loads, and a ticket row
 * that loses its book after a refresh. Every test logs in first.
 */
package com.book.whalecloud.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.contants.Contants;
import com.book.whalecloud.ui.main.RechargeCoinActivity;
import com.book.whalecloud.ui.main.WebViewActivity;
import com.book.whalecloud.ui.mine.model.TicketList;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 41 and 42: coin records from the recharge screen, month-ticket records from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RecordsTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
    }

    /** The page of a two-tab records screen: its header and the text of each row's views. */
    static View page(AppCompatActivity activity, int position) {
        // The tag is FragmentPagerAdapter's "android:switcher:" + pager id + ":" + position. If
        // that tab's fragment has not been created yet, findFragmentByTag returns null and getView
        // throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /**
     * Texts come back in on-screen order, one per attached row, so calls made with different ids
     * line up by index; the lookups by indexOf below rely on this.
     */
    static List<String> rows(View page, int id) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        AppRig.waitUntil("the records", () -> list.getAdapter() != null && list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static RechargeCoinActivity recharge() {
        return Robolectric.buildActivity(RechargeCoinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeCoinActivity.class)).setup().get();
    }

    @Test
    public void coinRecords() {
        RechargeCoinActivity recharge = recharge();
        AppRig.tap(recharge.findViewById(R.id.tv_records));
        // The records screen is built from the intent the records button started, so it opens
        // exactly as the recharge screen asks.
        UserCoinRecordsActivity records = Robolectric.buildActivity(UserCoinRecordsActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        // The first tab is 消费记录: coins spent on books, under the 鲸币|说明|作品|时间 header.
        assertEquals("消费记录", ((RadioButton) records.findViewById(R.id.rb_use)).getText().toString());
        View spent = page(records, 0);
        // The spending tab must show the header with the ll_get id.
        assertEquals(View.VISIBLE, spent.findViewById(R.id.ll_get).getVisibility());
        List<String> kinds = rows(spent, R.id.tv_type);
        assertTrue(kinds.toString(), kinds.contains("订阅章节") && kinds.contains("打赏摩托×1"));
        // indexOf picks the tip row out of the type texts, and the same index reads that row's
        // amount and work. Here that is 500 coins and the book's title.
        assertEquals("500", rows(spent, R.id.tv_num).get(kinds.indexOf("打赏摩托×1")));
        assertEquals("《万古神渊》", rows(spent, R.id.tv_to).get(kinds.indexOf("打赏摩托×1")));

        AppRig.tap(records.findViewById(R.id.rb_get));
        assertEquals(1, ((ViewPager) records.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("充值记录", ((RadioButton) records.findViewById(R.id.rb_get)).getText().toString());
        // The second tab is looked up only after the tap above has moved the pager to it.
        View paid = page(records, 1);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_use).getVisibility());
        // There is exactly one recharge record. Its time is split over two lines, date and then
        // clock time.
        assertEquals(List.of("600鲸币"), rows(paid, R.id.tv_type));
        assertEquals(List.of("6.00"), rows(paid, R.id.tv_num));
        assertEquals(List.of("2025-03-05\n20:50:00"), rows(paid, R.id.tv_time));
    }

    @Test
    public void noCoinRecordsLeadsHome() {
        // A fresh reader has no coin records, so the first tab shows its empty view.
        AppRig.newReader();
        RechargeCoinActivity recharge = recharge();
        AppRig.tap(recharge.findViewById(R.id.tv_records));
        UserCoinRecordsActivity records = Robolectric.buildActivity(UserCoinRecordsActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        View empty = page(records, 0).findViewById(R.id.empty_view);
        // The empty view becomes visible only after the load comes back, so the test waits for it.
        AppRig.waitUntil("the empty list", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("您近期没有充值和消费记录哦~", ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());
        // The jump button must close both the records screen and the recharge screen that opened
        // it.
        AppRig.tap(empty.findViewById(R.id.tv_jump));
        assertTrue(records.isFinishing());
        assertTrue(recharge.isFinishing());
    }

    /** A first page that fails says so; a pull then fills each records list. */
    @Test
    public void aPullAfterAFailedLoadFillsTheRecords() {
        // Declared outside the try so the lambda can use them once the service is back up.
        UserCoinRecordsActivity records;
        TicketActivity tickets;
        AppRig.down(true);
        try {
            ShadowToast.reset();
            records = Robolectric.buildActivity(UserCoinRecordsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), UserCoinRecordsActivity.class)).setup().get();
            // The coin records screen must report its network error. The ticket screen is only
            // settled, with no error awaited.
            AppRig.waitForNetworkError();
            tickets = Robolectric.buildActivity(TicketActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class)).setup().get();
            AppRig.settle();
        } finally {
            // The finally block brings the service back up even if a build or a wait fails.
            AppRig.down(false);
        }
        AppRig.withoutRxFailures(() -> {
            ((RefreshLayout) page(records, 0).findViewById(R.id.refreshLayout)).autoRefresh();
            // After the pull, the first records tab must hold a chapter-subscription row and the
            // ticket tab a guaranteed-ticket row.
            assertTrue(rows(page(records, 0), R.id.tv_type).contains("订阅章节"));
            ((RefreshLayout) page(tickets, 0).findViewById(R.id.refreshLayout)).autoRefresh();
            assertTrue(rows(page(tickets, 0), R.id.tv_type).contains("保底月票"));
        });
    }

    /** An obtained ticket that came without a book shows none, on a row that showed one before. */
    @Test
    public void anObtainedTicketWithoutABookShowsNoBook() {
        TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class)).setup().get();
        // Tapping the second tab first makes sure its fragment exists before page() looks it up by
        // tag.
        AppRig.tap(tickets.findViewById(R.id.rb_get));
        View got = page(tickets, 1);
        // Called only to wait until the list is filled; the returned texts are not used.
        rows(got, R.id.tv_to);
        // The page as it came when its first ticket was a tip on a book; the user then pulls for it again.
        TicketAdapter adapter = (TicketAdapter) ((RecyclerView) got.findViewById(R.id.recyclerview)).getAdapter();
        // The first item is replaced with a ticket parsed by Gson that carries a book, and
        // notifyDataSetChanged rebinds the rows so the book name shows.
        adapter.getData().set(0, new Gson().fromJson("{\"type\":1,\"source_type\":3,\"num\":1,"
                + "\"created_at\":\"2025-03-07 10:00:00\",\"book\":{\"name\":\"万古神渊\"}}", TicketList.TicketItem.class));
        adapter.notifyDataSetChanged();
        assertEquals("万古神渊", rows(got, R.id.tv_to).get(0));
        ((RefreshLayout) got.findViewById(R.id.refreshLayout)).autoRefresh();
        // The wait ends once the injected row's source text is gone, which means the refresh has
        // replaced the data with the served page.
        AppRig.waitUntil("the list again", () -> !rows(got, R.id.tv_type).contains("打赏获得的月票"));
        // After the refresh, exactly two rows remain and both show an empty book text, including
        // the row that showed a book before.
        assertEquals(List.of("", ""), rows(got, R.id.tv_to));
    }

    @Test
    public void ticketRecords() {
        TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class)).setup().get();
        // The first tab, used tickets, is checked when the screen opens.
        assertTrue(((RadioButton) tickets.findViewById(R.id.rb_use)).isChecked());
        View used = page(tickets, 0);
        assertEquals(View.VISIBLE, used.findViewById(R.id.ll_use).getVisibility());
        List<String> kinds = rows(used, R.id.tv_type);
        assertTrue(kinds.toString(), kinds.contains("保底月票") && kinds.contains("消费月票"));
        // The consumed-ticket row shows a count of 2.
        assertEquals("2", rows(used, R.id.tv_num).get(kinds.indexOf("消费月票")));

        AppRig.tap(tickets.findViewById(R.id.rb_get));
        View got = page(tickets, 1);
        assertEquals(View.VISIBLE, got.findViewById(R.id.ll_get).getVisibility());
        List<String> sources = rows(got, R.id.tv_type);
        assertTrue(sources.toString(), sources.contains("保底获得的月票") && sources.contains("消费获得的月票"));
        // The row for tickets gained by spending shows its time on two lines, date and then clock
        // time.
        assertEquals("2025-03-05\n21:00:00", rows(got, R.id.tv_time).get(sources.indexOf("消费获得的月票")));

        // The description link opens WebViewActivity with the month-ticket title and the
        // monthticket page.
        AppRig.tap(tickets.findViewById(R.id.tv_desc));
        Intent web = shadowOf(tickets).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("月票制度", web.getStringExtra(Contants.TITIL_NAME));
        assertEquals("https://m.site.example/monthticket.html", web.getStringExtra(Contants.EXTRA_URL));
    }
}
