/*
 * Covers app start-up and MainActivity against the test server. The tests restore a stored session
 * and refresh the profile, deliver deep links to the link handler, switch tabs by tap and by
 * swipe, exit with a double back press, and check push registration. Each test builds its own
 * MainActivity through start() or a controller. Link delivery is counted from log lines under the
 * "mob" tag. Timing-sensitive steps drive the main looper, or swap RxJava's io scheduler, by hand.
 */
package com.book.whalecloud.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.utils.UserLocalData;
import com.umeng.message.PushAgent;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1-4: start and session, links, tabs and exit, push registration. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void storedSessionIsRestoredAndTheProfileRefreshed() {
        EnjoyApplication app = EnjoyApplication.getInstance();
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        String token = app.getToken();
        // Overwriting the stored user with a stale nickname lets the test tell whether the restart
        // reads storage and whether the start-up refresh replaces that user.
        UserModel stale = new UserModel();
        stale.setNickname("stale");
        UserLocalData.putUser(app, stale);
        // the process starts again with the stored session
        app.onCreate();
        assertEquals(token, app.getToken());
        assertEquals("stale", app.getUserModel().getNickname());

        start(new Intent(Intent.ACTION_MAIN));
        // Starting MainActivity fetches the profile. The new nickname must land both in memory and
        // in UserLocalData.
        AppRig.waitUntil("profile", () -> !"stale".equals(app.getUserModel().getNickname()));
        assertEquals("书友小鲸", app.getUserModel().getNickname());
        assertEquals("书友小鲸", UserLocalData.getUser(app).getNickname());
    }

    @Test
    public void aLinkReachesTheLinkHandlerAtStartAndWhenRunning() {
        ShadowLog.clear();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("whalecloud://book/detail?id=1"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Each link produces one onLink log line. The first arrives with the launch intent, and
        // the second arrives through newIntent while the activity is running.
        assertEquals(1, onLinkCount());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("whalecloud://book/detail?id=2")));
        assertEquals(2, onLinkCount());
        // the first start asked for install parameters: none matched this install
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper lets the install-parameter answer arrive and show its dialog.
        // After the reset, a plain second start shows no such dialog.
        assertEquals("没有匹配到安装参数", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.reset();
        start(new Intent(Intent.ACTION_MAIN));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static long onLinkCount() {
        // Counts log lines, not distinct links.
        return ShadowLog.getLogsForTag("mob").stream().filter(l -> l.msg.contains("onLink")).count();
    }

    @Test
    public void tabsSwitchByTapAndSwipeAndBackTwiceLeaves() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RadioButton shelf = activity.findViewById(R.id.rb_shelf);
        RadioButton mine = activity.findViewById(R.id.rb_mine);

        // Tapping the mine tab moves to page 3. Swiping right goes back one page to 2, and the
        // bottom bar's checked button follows the pager.
        AppRig.tap(mine);
        assertEquals(3, pager.getCurrentItem());
        swipeRight(pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shelf.isChecked());

        // The first back press only shows a warning toast. The second one finishes the activity
        // once the main looper runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再点一次退出鲸云小说", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A quick switch: the shelf's answers, held back until 首页 is back, land without a failure. */
    @Test
    public void aQuickTabSwitchLetsTheAnswersLand() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        AppRig.withoutRxFailures(() -> {
            // Routing io work to a TestScheduler holds the shelf's requests until triggerActions,
            // by which time the first tab is already showing again.
            TestScheduler io = new TestScheduler();
            RxJavaPlugins.setIoSchedulerHandler(s -> io);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager is laid out
            AppRig.tap(activity.findViewById(R.id.rb_shelf));
            AppRig.tap(activity.findViewById(R.id.rb_index));
            io.triggerActions();
            AppRig.settle();
        });
        // The answers that arrive late must not move the pager off the first tab.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** A finger moves from the left edge to the right one. */
    private static void swipeRight(View view) {
        for (int frame = 0; frame < 60; frame++) { // the frames that run the pager's scroll to the tapped tab
            // The loop runs 60 steps of 16 ms, about 960 ms in all. Each step is followed by
            // computeScroll, which advances the pager's scroller.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float width = view.getWidth();
        // The finger goes down at x 10, makes ten moves of a tenth of the width each 10 ms apart,
        // and lifts at the right edge after 110 ms. This full-width drag to the right takes the
        // pager to the previous page.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, i * width / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, width, y, 0));
        // Idling lets the pager finish its settle scroll before the caller reads the current item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pushRegistrationRunsAtStart() {
        PushAgent agent = PushAgent.getInstance(EnjoyApplication.getInstance());
        // Registration completes asynchronously, so the test waits until the push agent holds a
        // register callback.
        AppRig.waitUntil("push registration", () -> agent.getRegisterCallback() != null);
    }
}
