/*
 * Opens MainActivity, switches to the Mine tab, and checks where each entry leads, first logged
 * out and then logged in. opened() taps an entry and pops the class name of the activity the tap
 * started. After the login, the same activity goes through pause and resume, and the test waits
 * for the user's name before reading the header fields. The same fragment view is used for both
 * states.
 */
package com.book.whalecloud.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.main.RechargeCoinActivity;
import com.book.whalecloud.ui.main.RechargeVipActivity;
import com.book.whalecloud.ui.setting.EditorProfileActivity;
import com.book.whalecloud.ui.setting.SettingActivity;
import com.book.whalecloud.ui.userLogin.activity.PwdLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 36: the Mine tab, logged out and then logged in, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        // Only the server is started, because the test logs in partway through.
        AppRig.startServer();
    }

    private static String opened(MainActivity main, View mine, int id) {
        // If a tap starts nothing, getNextStartedActivity returns null and the chained call
        // throws, which fails the test at that entry.
        AppRig.tapAfterPause(mine.findViewById(id));
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabLoggedOutThenIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppRig.tap(main.findViewById(R.id.rb_mine));
        View mine = null;
        // Finds the Mine fragment's view among the attached fragments. If there is none, mine
        // stays null and the first opened() call fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        // Logged out, every entry asks for the password login.
        assertEquals(PwdLoginActivity.class.getName(), opened(main, mine, R.id.ll_info));
        assertEquals(PwdLoginActivity.class.getName(), opened(main, mine, R.id.tv_recharge));

        // Logging in happens after the tab is already shown, so the fragment's view still holds
        // the logged-out state.
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        // The same activity goes through pause and resume after the login. The name is then waited
        // for, not read at once, because the user arrives asynchronously.
        controller.pause().resume();
        TextView name = mine.findViewById(R.id.tv_name);
        AppRig.waitUntil("the user on the Mine tab", () -> "书友小鲸".equals(name.getText().toString()));
        assertEquals("ID：10000001", ((TextView) mine.findViewById(R.id.tv_id)).getText().toString());
        // The test account has 0 coins and no VIP, so the open-VIP button is shown and the VIP
        // badge is gone.
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_mine_coin)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_vip_open).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_vip).getVisibility());

        assertEquals(EditorProfileActivity.class.getName(), opened(main, mine, R.id.ll_info));
        assertEquals(RechargeCoinActivity.class.getName(), opened(main, mine, R.id.tv_recharge));
        // Two entries, the VIP row and the open-VIP button, both lead to the VIP recharge screen.
        assertEquals(RechargeVipActivity.class.getName(), opened(main, mine, R.id.ll_mine_vip));
        assertEquals(RechargeVipActivity.class.getName(), opened(main, mine, R.id.tv_vip_open));
        assertEquals(MessageActivity.class.getName(), opened(main, mine, R.id.ll_mine_msg));
        assertEquals(MineCommentActivity.class.getName(), opened(main, mine, R.id.ll_mine_sp));
        assertEquals(TicketActivity.class.getName(), opened(main, mine, R.id.ll_mine_ticket));
        assertEquals(HelpActivity.class.getName(), opened(main, mine, R.id.ll_mine_help));
        assertEquals(SettingActivity.class.getName(), opened(main, mine, R.id.ll_mine_setting));
    }
}
