/*
 * Robolectric tests for a book's comments. They cover the comments screen with its short
 * (data_type 1) and long (data_type 2) tabs, posting and replying there, likes on that screen and
 * on the detail page, and a single comment's thread in BookCommentReplyActivity and
 * BookMineCommentReplyActivity. They also check behaviour while AppRig.down or whileDown keeps the
 * service off and after it returns. The shared path starts from BookDetailJobTest.open: the detail
 * page's "more" link is tapped, and the comments screen is built from the intent
 * ScreenRig.startedNow returns. Tab lists are found through their fragment's data_type argument,
 * and rows are found by the text they show.
 */
package com.book.whalecloud.ui.book;

import static com.book.whalecloud.ui.book.BookDetailJobTest.open;
import static com.book.whalecloud.ui.book.BookDetailJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.book.whalecloud.AppRig;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.ScreenRig;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.book.adapter.BookCommentAdapter;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.ui.mine.MineCommentActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs 26–29: a book's comments, posting and replying, liking, and a comment's thread. */
@RunWith(RobolectricTestRunner.class)
public class BookCommentsJobTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    /** The comments screen as the detail page's "more" link opens it, with both tabs loaded. */
    static BookCommentsActivity comments(int bookId) {
        NovelDetailActivity detail = open(bookId);
        AppRig.tap(detail.findViewById(R.id.tv_comment_more));
        // startedNow returns the intent the tap just started. The class check makes a wrong target
        // fail here rather than when the activity is built.
        Intent intent = ScreenRig.startedNow();
        assertEquals(BookCommentsActivity.class.getName(), intent.getComponent().getClassName());
        BookCommentsActivity c = Robolectric.buildActivity(BookCommentsActivity.class, intent).setup().get();
        // The screen counts as loaded once both tabs have adapters and the short tab's title no
        // longer reads a count of zero. The book passed in must therefore have at least one short
        // comment, or this wait never succeeds.
        AppRig.waitUntil("comment tabs", () -> list(c, 1).getAdapter() != null && list(c, 2).getAdapter() != null
                && !ScreenRig.texts(c.findViewById(R.id.magic_indicator)).contains("简评(0)"));
        AppRig.settle();
        return c;
    }

    /** The list of the short (1) or long (2) tab. */
    static RecyclerView list(BookCommentsActivity c, int type) {
        // The tab's fragment is matched on its data_type argument, not on its position among the
        // fragments. findFirst().get() throws if no fragment has that type.
        return c.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("data_type") == type).findFirst().get()
                .getView().findViewById(R.id.recyclerview);
    }

    /** The row showing this comment. */
    static View row(View list, String content) {
        return ScreenRig.rowOf(ScreenRig.find(list, content));
    }

    static int tabCount(BookCommentsActivity c, int index) {
        String title = ScreenRig.texts(c.findViewById(R.id.magic_indicator)).get(index - 1);
        // Every non-digit is stripped from the tab title, so a title like 简评(3) parses to 3. The
        // index is 1-based, matching the data_type numbering.
        return Integer.parseInt(title.replaceAll("\\D", ""));
    }

    /** Taps 表情 and returns the emoji grid, laid out as the screen shows it. */
    static RecyclerView emojiGrid(android.app.Activity screen) {
        AppRig.tap(screen.findViewById(R.id.ck_input));
        // idleFor runs the main-looper tasks due within the next second. Delayed posts that show
        // and lay out the grid run before its height and child count are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = screen.findViewById(R.id.vp_grid_view).findViewById(R.id.rv);
        assertTrue(grid.getHeight() > 0);
        // Ten laid-out cells; callers index into these children directly.
        assertEquals(10, grid.getChildCount());
        return grid;
    }

    static void send(android.app.Activity screen, String content) {
        ((EditText) screen.findViewById(R.id.et_content)).setText(content);
        AppRig.tap(screen.findViewById(R.id.tv_send));
    }

    @Test
    public void browseShortAndLongComments() {
        BookCommentsActivity c = comments(6);
        assertTrue(ScreenRig.texts(list(c, 1)).containsAll(List.of("秦川太帅了[开心]", "天门试炼那段看得我热血沸腾！")));
        assertTrue(ScreenRig.texts(list(c, 2)).stream().anyMatch(t -> t.startsWith("这本书最打动我的不是宏大的设定")));
        assertTrue(tabCount(c, 1) >= 3 && tabCount(c, 2) >= 1);
        // tv_msg on a row holds its reply count; this seeded comment is expected to have at least
        // two replies.
        assertTrue(Integer.parseInt(text(row(list(c, 1), "天门试炼那段看得我热血沸腾！"), R.id.tv_msg)) >= 2);

        // a book with no long comments
        BookCommentsActivity c3 = comments(3);
        assertTrue(ScreenRig.texts(list(c3, 1)).contains("沈昭好飒！求更新"));
        // The empty-view text sits beside the list rather than inside it, so the search runs on
        // the list's parent.
        assertTrue(ScreenRig.texts((View) list(c3, 2).getParent()).contains("暂无评论~"));
    }

    @Test
    public void postACommentAndReplyToOne() {
        AppRig.newReader();
        BookCommentsActivity c = comments(4);
        // The short-tab count is taken before posting, so the wait below can require exactly one
        // more.
        int before = tabCount(c, 1);
        send(c, "");
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());

        // 表情 shows the 10 emoji; a tapped one lands in the box, and the posted comment shows its image
        EditText box = c.findViewById(R.id.et_content);
        box.setText("南风这本真好看");
        RecyclerView grid = emojiGrid(c);
        // Entry 1 of the application's emoji list backs grid child 1. Its title is the text the
        // tap should append to the box.
        String emoji = EnjoyApplication.getInstance().getList_emo().get(1).getTitle();
        AppRig.tap(grid.getChildAt(1));
        String posted = "南风这本真好看" + emoji;
        assertEquals(posted, box.getText().toString());
        AppRig.tap(c.findViewById(R.id.ck_input)); // the grid closes, the list has its room again
        AppRig.tap(c.findViewById(R.id.tv_send));
        AppRig.waitUntil("posted", () -> ScreenRig.texts(list(c, 1)).contains(posted) && tabCount(c, 1) == before + 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The emoji title inside the posted text renders as exactly one ImageSpan when searched
        // over the whole string.
        assertEquals(1, ((Spanned) ScreenRig.find(list(c, 1), posted).getText()).getSpans(0, posted.length(), ImageSpan.class).length);
        // A successful post clears the input box.
        assertEquals("", ((EditText) c.findViewById(R.id.et_content)).getText().toString());

        View other = row(list(c, 1), "最后一味是想念的人，哭了");
        String name = text(other, R.id.tv_name);
        // The expected count after replying is the row's current reply count plus one. It is kept
        // as text so it can be compared with tv_msg directly.
        String replies = "" + (Integer.parseInt(text(other, R.id.tv_msg)) + 1);
        AppRig.tap(other);
        // Tapping a row turns the box into a reply to that row's author. After the reply succeeds,
        // the hint goes back to the default one.
        assertEquals("回复@" + name, ((EditText) c.findViewById(R.id.et_content)).getHint().toString());
        send(c, "同哭");
        AppRig.waitUntil("replied", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast())
                && replies.equals(text(row(list(c, 1), "最后一味是想念的人，哭了"), R.id.tv_msg)));
        assertEquals("输入评论内容", ((EditText) c.findViewById(R.id.et_content)).getHint().toString());
    }

    @Test
    public void likeAndUnlikeAComment() {
        AppRig.newReader();
        BookCommentsActivity c = comments(5);
        String content = "外卖员和狐灵的组合太有意思了";
        // The like count is the CheckBox's own text, so it is parsed from ck_like, while taps go
        // to the enclosing ll_like. Rows are looked up again after every tap because the list may
        // rebind its row views.
        int likes = Integer.parseInt(text(row(list(c, 1), content), R.id.ck_like));
        AppRig.tap(row(list(c, 1), content).findViewById(R.id.ll_like));
        AppRig.waitUntil("liked", () -> text(row(list(c, 1), content), R.id.ck_like).equals("" + (likes + 1)));
        assertTrue(((CheckBox) row(list(c, 1), content).findViewById(R.id.ck_like)).isChecked());
        AppRig.tap(row(list(c, 1), content).findViewById(R.id.ll_like));
        AppRig.waitUntil("unliked", () -> text(row(list(c, 1), content), R.id.ck_like).equals("" + likes));
        assertFalse(((CheckBox) row(list(c, 1), content).findViewById(R.id.ck_like)).isChecked());

        // the same from the detail page's list
        NovelDetailActivity d = open(3);
        View rv = d.findViewById(R.id.rv_comments_simple);
        // The detail page's short-comment list uses the same row layout, so the same ids find the
        // count and the tap target there.
        int likes3 = Integer.parseInt(text(row(rv, "沈昭好飒！求更新"), R.id.ck_like));
        AppRig.tap(row(rv, "沈昭好飒！求更新").findViewById(R.id.ll_like));
        AppRig.waitUntil("liked on detail", () -> text(row(rv, "沈昭好飒！求更新"), R.id.ck_like).equals("" + (likes3 + 1)));
    }

    /** The refresh layout around the short (1) or long (2) tab's list. */
    private static RefreshLayout refreshLayout(BookCommentsActivity c, int type) {
        return c.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("data_type") == type).findFirst().get()
                .getView().findViewById(R.id.refreshLayout);
    }

    @Test
    public void listsAndSendsThatFailComeRightWhenTheServiceIsBack() {
        AppRig.newReader();
        AppRig.withoutRxFailures(() -> {
            // The variable is declared outside the try so the screen built while the service was
            // down is still usable after the finally restores the service.
            BookCommentsActivity c;
            // The service stays down from the detail page's creation through the failed send. The
            // finally brings it back even when an assertion fails.
            AppRig.down(true);
            try {
                NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class,
                        new Intent().putExtra("data_id", 1)).setup().get();
                AppRig.settle();
                AppRig.tap(detail.findViewById(R.id.tv_comment_more));
                // The toast count is taken before the comments screen exists, so the waits count
                // only its toasts: two for the tabs' first pages, then a third for the send.
                int toasts = ShadowToast.shownToastCount();
                c = Robolectric.buildActivity(BookCommentsActivity.class, ScreenRig.startedNow()).setup().get();
                // both tabs' first pages fail, and say so
                AppRig.waitUntil("the tabs' failures", () -> ShadowToast.shownToastCount() == toasts + 2);
                assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

                // a send that fails ends its loading and says so
                send(c, "网断了也想说");
                AppRig.waitUntil("the send's failure", () -> ShadowToast.shownToastCount() == toasts + 3);
                assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
                // The loading overlay opened by the send must be gone once the send has failed.
                assertFalse(BookDetailJobTest.loading());
            } finally {
                AppRig.down(false);
            }
            // The failed send leaves the typed text in the box, so tapping send again posts it
            // without retyping.
            assertEquals("网断了也想说", ((EditText) c.findViewById(R.id.et_content)).getText().toString());
            AppRig.tap(c.findViewById(R.id.tv_send));
            // the update that follows fills the lists that never had a page, here and on the detail
            AppRig.waitUntil("the list", () -> list(c, 1).getAdapter() != null
                    && ScreenRig.texts(list(c, 1)).contains("网断了也想说"));
            assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
            AppRig.settle();
        });
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageAgain() {
        AppRig.newReader();
        Service service = Api.getInstance().getService(Service.class);
        // Ten comments posted straight through the service plus the one already seeded make 11.
        // The first page shows the 10 new ones, and the seeded comment is the only item on page 2,
        // at index 10.
        for (int i = 1; i <= 10; i++) {
            assertTrue(service.comment_add(2, "第" + i + "次来评", 0, 0).blockingFirst().isOk());
        }
        BookCommentsActivity c = comments(2);
        BookCommentAdapter shown = (BookCommentAdapter) list(c, 1).getAdapter();
        assertEquals(10, shown.getData().size());
        // The load-more runs while the service is down, so that page request fails;
        // waitForNetworkError waits for the failure.
        AppRig.whileDown(() -> {
            refreshLayout(c, 1).autoLoadMore();
            AppRig.waitForNetworkError();
        });
        // Runs the main-looper tasks due in the next three seconds before asking for more again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        refreshLayout(c, 1).autoLoadMore();
        // A size of exactly 11 shows the retry asked for page 2 again. Asking for page 3 would add
        // nothing, and appending page 1 again would give 20.
        AppRig.waitUntil("page 2", () -> shown.getData().size() == 11);
        assertEquals("锈剑出鞘那一下，鸡皮疙瘩起来了", shown.getData().get(10).getContent());
    }

    @Test
    public void likeTapsOnCommentsWithoutLikeInfo() {
        AppRig.newReader();
        BookCommentsActivity c = comments(6);
        for (int type : new int[]{1, 2}) {
            RecyclerView rv = list(c, type);
            // The cast is unchecked. The adapter is taken as a BaseQuickAdapter only to reach its
            // data list.
            BaseQuickAdapter<BookCommentsModel.CommentItem, ?> a = (BaseQuickAdapter<BookCommentsModel.CommentItem, ?>) rv.getAdapter();
            // Each tab's first comment loses its like_info and is rebound. Tapping its like must
            // then leave the screen open, which the check after the loop confirms.
            a.getData().get(0).setLike_info(null);
            a.notifyDataSetChanged();
            // Runs the rebind that notifyDataSetChanged posts, so the tap below hits a row bound
            // with the null like_info.
            shadowOf(Looper.getMainLooper()).idle();
            AppRig.tap(rv.getChildAt(0).findViewById(R.id.ll_like));
            AppRig.settle();
        }
        assertFalse(c.isFinishing());

        // the thread of such a comment: the like does nothing, a failed reply ends its loading
        AppRig.tap(list(c, 1).getChildAt(0).findViewById(R.id.tv_msg));
        BookCommentReplyActivity t = Robolectric.buildActivity(BookCommentReplyActivity.class, ScreenRig.startedNow()).setup().get();
        AppRig.settle();
        AppRig.tap(t.findViewById(R.id.ll_like));
        AppRig.settle();
        AppRig.whileDown(() -> {
            send(t, "这条还在吗");
            AppRig.waitForNetworkError();
        });
        assertFalse(BookDetailJobTest.loading());
        // The failed reply keeps its text in the box.
        assertEquals("这条还在吗", ((EditText) t.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void myCommentsThreadWithoutAuthorOrLikeInfo() {
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        MineCommentActivity mine = Robolectric.buildActivity(MineCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCommentActivity.class)).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerview);
        AppRig.waitUntil("my comments", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
        AppRig.tap(rows.getChildAt(0));
        Intent intent = ScreenRig.startedNow();
        // The thread gets the comment as JSON in data_content. The user and like_info keys are
        // removed and the JSON is put back, so the thread screen is built without either.
        JSONObject comment = JSONObject.parseObject(intent.getStringExtra("data_content"));
        comment.remove("user");
        comment.remove("like_info");
        intent.putExtra("data_content", comment.toJSONString());
        BookMineCommentReplyActivity t = Robolectric.buildActivity(BookMineCommentReplyActivity.class, intent).setup().get();
        AppRig.settle();

        AppRig.tap(t.findViewById(R.id.ll_info));
        // With no user in the comment, tapping the header leaves the default hint instead of a
        // reply-to hint.
        assertEquals("输入评论内容", ((EditText) t.findViewById(R.id.et_content)).getHint().toString());
        AppRig.tap(t.findViewById(R.id.ll_like));
        AppRig.settle();
        AppRig.whileDown(() -> {
            send(t, "网断了");
            AppRig.waitForNetworkError();
        });
        assertFalse(BookDetailJobTest.loading());
        assertFalse(t.isFinishing());
    }

    @Test
    public void openAThreadFromTheCommentsScreenAndReply() {
        AppRig.newReader();
        BookCommentsActivity c = comments(6);
        String content = "天门试炼那段看得我热血沸腾！";
        AppRig.tap(row(list(c, 1), content).findViewById(R.id.tv_msg));
        Intent intent = ScreenRig.startedNow();
        // The thread intent carries the book id, here 6, in data_id.
        assertEquals(6, intent.getIntExtra("data_id", 0));
        BookCommentReplyActivity t = Robolectric.buildActivity(BookCommentReplyActivity.class, intent).setup().get();
        RecyclerView replies = t.findViewById(R.id.recyclerview);
        AppRig.waitUntil("replies", () -> replies.getChildCount() >= 2);
        assertEquals("评论详情", text(t, R.id.tv_title));
        assertEquals(content, text(t, R.id.tv_content));
        assertTrue(ScreenRig.texts(replies).stream().anyMatch(s -> s.endsWith("谢谢喜欢，后面还有更燃的～")));
        // The reply count at this point; a successful reply must add exactly one row.
        int n = replies.getChildCount();

        // The emoji grid is opened first, so the empty-send check below runs with the grid
        // showing.
        emojiGrid(t);
        send(t, "");
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        String to = text(replies.getChildAt(0), R.id.tv_name);
        AppRig.tap(replies.getChildAt(0));
        assertEquals("回复@" + to, ((EditText) t.findViewById(R.id.et_content)).getHint().toString());
        send(t, "一起追");
        AppRig.waitUntil("reply shown", () -> replies.getChildCount() == n + 1);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // A reply to a reply shows as 回复@ plus the name, followed by the text.
        assertTrue(ScreenRig.texts(replies).contains("回复@" + to + "一起追"));

        // tapping the header answers the comment's author
        AppRig.tap(t.findViewById(R.id.ll_info));
        assertEquals("回复@" + text(t, R.id.tv_name), ((EditText) t.findViewById(R.id.et_content)).getHint().toString());
    }
}
