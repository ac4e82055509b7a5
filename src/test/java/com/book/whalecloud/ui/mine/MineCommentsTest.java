/*
 * Covers the my-comments screen and the reply thread behind each comment, with the server started
 * and the user logged in. thread() builds MineCommentActivity, finds the row with the given text,
 * checks its book and like parts, taps it, and builds BookMineCommentReplyActivity from the intent
 * that tap started. The tests check thread contents, recovery from a failed first load and from a
 * failed load-more, a like tap on a comment whose like_info is null, and sending a reply: first
 * with empty content, then with an expired token that leads to the login guide.
 */
package com.book.whalecloud.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.book.BookMineCommentReplyActivity;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 44: my comments and the thread behind each. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MineCommentsTest {

    /**
     * Both texts must match served comments exactly, because thread() picks its row by equality
     * with this text. OTHER's comment belongs to a different book than MINE's.
     */
    private static final String MINE = "天门试炼那段看得我热血沸腾！";
    private static final String OTHER = "芯片拾光好可爱，想要一个";

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The method waits for at least one laid-out child and returns only attached rows, in
     * on-screen order.
     */
    private static List<View> rows(RecyclerView list) {
        AppRig.waitUntil("the list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** My comments, and the thread of the one with this text opened by tapping its row. */
    private static BookMineCommentReplyActivity thread(String content) {
        MineCommentActivity mine = Robolectric.buildActivity(MineCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCommentActivity.class)).setup().get();
        // The first row whose content matches wins. If no row matches, the loop ends and the
        // AssertionError below names the missing text.
        for (View row : rows(mine.findViewById(R.id.recyclerview))) {
            if (text(row, R.id.tv_content).equals(content)) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.ll_book).getVisibility());
                assertTrue(text(row, R.id.ck_like).startsWith("赞("));
                AppRig.tap(row);
                // The started intent is popped from the shadow and used to build the thread
                // screen, so the test reaches the screen this tap opens.
                return Robolectric.buildActivity(BookMineCommentReplyActivity.class,
                        shadowOf(mine).getNextStartedActivity()).setup().get();
            }
        }
        throw new AssertionError("no row " + content);
    }

    @Test
    public void myCommentsAndTheirThreads() {
        BookMineCommentReplyActivity first = thread(MINE);
        assertEquals(MINE, text(first.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("万古神渊", text(first.getWindow().getDecorView(), R.id.tv_book_name));
        assertEquals("<我的书评>评论", text(first.getWindow().getDecorView(), R.id.tv_title));
        List<String> replies = new ArrayList<>();
        for (View row : rows(first.findViewById(R.id.recyclerview))) {
            // Each reply is joined as name, a full-width colon and content, so a single string
            // check can match who wrote it and what was said.
            replies.add(text(row, R.id.tv_name) + "：" + text(row, R.id.tv_content));
        }
        // One reply must come from the named user with the expected text, and another must contain
        // the agreeing remark. The list itself is the failure message.
        assertTrue(replies.toString(), replies.stream().anyMatch(r -> r.startsWith("林间鹿：") && r.contains("谢谢喜欢，后面还有更燃的～")));
        assertTrue(replies.toString(), replies.stream().anyMatch(r -> r.contains("同感，一口气看完了")));

        BookMineCommentReplyActivity second = thread(OTHER);
        assertEquals(OTHER, text(second.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("星海拾光", text(second.getWindow().getDecorView(), R.id.tv_book_name));
    }

    /** A first page that fails says so; a pull then fills my comments. */
    @Test
    public void aPullAfterAFailedLoadFillsMyComments() {
        // Declared outside the try so the lambda can refresh it after the service is back up.
        MineCommentActivity mine;
        // The finally block restores the service even if the first load never reports its error.
        AppRig.down(true);
        try {
            ShadowToast.reset();
            mine = Robolectric.buildActivity(MineCommentActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MineCommentActivity.class)).setup().get();
            AppRig.waitForNetworkError();
        } finally {
            AppRig.down(false);
        }
        AppRig.withoutRxFailures(() -> {
            ((RefreshLayout) mine.findViewById(R.id.refreshLayout)).autoRefresh();
            assertTrue(rows(mine.findViewById(R.id.recyclerview)).stream().anyMatch(row -> text(row, R.id.tv_content).equals(MINE)));
        });
    }

    /** A load-more that fails says so, and the next one brings the page that failed. */
    @Test
    public void aFailedLoadMoreLosesNoPage() {
        // A fresh reader starts with no comments of its own, which the counts of 10 and 11 below
        // depend on.
        AppRig.newReader();
        Service service = Api.getInstance().getService(Service.class);
        // Eleven comments fill a first page of 10 and leave one for a second page: 11 = 10 + 1.
        for (int i = 1; i <= 11; i++) {
            assertTrue(service.comment_add(4, "第" + i + "条书评", 0, 0).blockingFirst().isOk());
        }
        MineCommentActivity mine = Robolectric.buildActivity(MineCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCommentActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        // A full first page holds 10 items; the wait checks the adapter's item count, not the
        // laid-out rows.
        AppRig.waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        RefreshLayout layout = mine.findViewById(R.id.refreshLayout);
        // Toasts are cleared so the error the rig waits for comes from the failed load-more.
        ShadowToast.reset();
        AppRig.whileDown(() -> {
            layout.autoLoadMore();
            AppRig.waitForNetworkError();
        });
        // The main looper clock is moved 3 s ahead before the second load-more is tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        layout.autoLoadMore();
        // A count of 11 means the next load asked again for the second page, the one that failed.
        // Had that page been skipped, the eleventh comment would never arrive.
        AppRig.waitUntil("the first comment", () -> list.getAdapter().getItemCount() == 11);
    }

    /** A comment that came without its like counts takes a tap on its like row. */
    @Test
    public void aLikeTapOnACommentWithoutLikeCounts() {
        MineCommentActivity mine = Robolectric.buildActivity(MineCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCommentActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        // The row was bound before like_info is cleared, so only the data item behind the row
        // changes, not the row's view.
        View row = rows(list).get(0);
        ShadowToast.reset();
        // The comment as an answer without like_info brings it.
        ((MineCommentsAdapter) list.getAdapter()).getData().get(0).setLike_info(null);
        // The tap reaches the like row while the data item has no like counts. The screen must
        // stay open and show no toast.
        AppRig.tap(row.findViewById(R.id.ll_like));
        AppRig.settle();
        assertFalse(mine.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void replyChecksAndLostLogin() {
        BookMineCommentReplyActivity thread = thread(MINE);
        // Sending with empty content must be refused with a toast before any request is made.
        AppRig.tap(thread.findViewById(R.id.tv_send));
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());

        // The login has expired on the server: code 1002 leads to the login guide, logged out.
        EnjoyApplication.getInstance().putToken("expired-token");
        ((EditText) thread.findViewById(R.id.et_content)).setText("说得好");
        // This send carries the expired token, so the server answers with code 1002.
        AppRig.tap(thread.findViewById(R.id.tv_send));
        // peekNextStartedActivity leaves the intent in the queue, so the line below can still pop
        // it.
        AppRig.waitUntil("the login guide", () -> shadowOf(thread).peekNextStartedActivity() != null);
        Intent next = shadowOf(thread).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        // The login guide is opened with data_type 10001, and the token is cleared to an empty
        // string.
        assertEquals(10001, next.getIntExtra("data_type", 0));
        assertEquals("", EnjoyApplication.getInstance().getToken());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The login guide opened for this closes the other screens.
        Robolectric.buildActivity(LoginGuideActivity.class, next).setup();
        // Once the login guide is built and the looper settles, the thread screen must be
        // finishing.
        AppRig.settle();
        assertTrue(thread.isFinishing());
    }
}
