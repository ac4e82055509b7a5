/*
 * Robolectric tests for a book's detail page. They cover its fields and comment tabs, the shelf,
 * like and follow toggles, the share board, and the fans ranking. They also cover loads that fail
 * while AppRig.down keeps the service off, the toolbar fade under a German default locale, and the
 * label's jump to the category tab. The helpers open, text and loading are package-visible and are
 * also used by BookCommentsJobTest. open builds NovelDetailActivity from an intent with data_id
 * and waits until the title, both comment adapters and the first fan's name have appeared before
 * returning.
 */
package com.book.whalecloud.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.ScreenRig;
import com.book.whalecloud.ui.bookClassify.ClassifyFragment;
import com.book.whalecloud.ui.main.MainActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Jobs 8–11 and 15–17: a book's detail page and what it offers besides comments and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailJobTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    /** The detail page as a book tile opens it, once the book and its fans and comments are in. */
    static NovelDetailActivity open(int bookId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NovelDetailActivity.class);
        intent.putExtra("data_id", bookId);
        NovelDetailActivity d = Robolectric.buildActivity(NovelDetailActivity.class, intent).setup().get();
        // The wait reads adapter_simple and adapter_long straight from the activity. It also needs
        // a name in the first ranking view, so every book opened this way must have at least one
        // fan.
        AppRig.waitUntil("detail " + bookId, () -> text(d, R.id.tv_name).length() > 0 && d.adapter_simple != null
                && d.adapter_long != null && text(d.findViewById(R.id.rank_view1), R.id.tv_name).length() > 0);
        AppRig.settle();
        ScreenRig.started();
        return d;
    }

    static String text(Object screen, int id) {
        // The search place may be a View or an Activity; any other object fails the cast. A found
        // view that is not a TextView fails the cast below.
        View v = screen instanceof View ? ((View) screen).findViewById(id) : ((android.app.Activity) screen).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static int count(NovelDetailActivity d, int id) {
        // The whole text is parsed as an int, so this suits only counters shown as plain digits.
        // tv_count_click, which ends in w, is read with text instead.
        return Integer.parseInt(text(d, id));
    }

    @Test
    public void detailShowsTheBookItsFansAndComments() {
        NovelDetailActivity d = open(6);
        assertEquals("万古神渊", text(d, R.id.tv_title_toolbar));
        assertEquals("210.4万字", text(d, R.id.tv_total_words));
        assertEquals("玄幻", text(d, R.id.tv_label));
        assertEquals("林间鹿", text(d, R.id.tv_author_name));
        assertTrue(text(d, R.id.tv_count_click).endsWith("w"));
        assertEquals("加入书架", text(d, R.id.book_dingye_txt));
        assertEquals("点赞作品", text(d, R.id.ck_like));
        assertEquals("关注", text(d, R.id.ck_focus));
        assertTrue(ScreenRig.texts(d.findViewById(R.id.rv_comments_simple)).contains("天门试炼那段看得我热血沸腾！"));
        assertEquals(View.GONE, d.findViewById(R.id.ll_empty).getVisibility());

        // a book with short comments only: the long tab shows the empty view
        d = open(3);
        assertEquals("长安夜雨", text(d, R.id.tv_name));
        assertEquals("悬疑", text(d, R.id.tv_label));
        assertTrue(ScreenRig.texts(d.findViewById(R.id.rv_comments_simple)).contains("沈昭好飒！求更新"));
        AppRig.tap(d.findViewById(R.id.rb_long));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_empty).getVisibility());

        // a recommended book opens in place of this one
        View tile = ((RecyclerView) d.findViewById(R.id.vp_grid_view).findViewById(R.id.rv)).getChildAt(0);
        String title = text(tile, R.id.tv_title);
        AppRig.tap(tile);
        NovelDetailActivity next = Robolectric.buildActivity(NovelDetailActivity.class, ScreenRig.startedNow()).setup().get();
        assertTrue(d.isFinishing());
        AppRig.waitUntil("recommended book", () -> title.equals(text(next, R.id.tv_name)));
    }

    @Test
    public void addToShelfAndRemove() {
        AppRig.newReader();
        NovelDetailActivity d = open(2);
        int fav = count(d, R.id.tv_count_fav);
        AppRig.tap(d.findViewById(R.id.ll_shelf));
        AppRig.waitUntil("on the shelf", () -> count(d, R.id.tv_count_fav) == fav + 1);
        assertEquals("已在书架", text(d, R.id.book_dingye_txt));
        // Each shelf change also shows a dialog, and its title is read from the latest dialog's
        // decor view.
        assertEquals("已加入书架", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        // Removing from the shelf goes through book_dingye, not ll_shelf.
        AppRig.tap(d.findViewById(R.id.book_dingye));
        AppRig.waitUntil("off the shelf", () -> count(d, R.id.tv_count_fav) == fav);
        assertEquals("加入书架", text(d, R.id.book_dingye_txt));
        assertEquals("已移出书架", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void likeAndUnlike() {
        AppRig.newReader();
        NovelDetailActivity d = open(4);
        int likes = count(d, R.id.tv_count_like);
        AppRig.tap(d.findViewById(R.id.ll_like));
        AppRig.waitUntil("liked", () -> count(d, R.id.tv_count_like) == likes + 1);
        assertEquals("感谢支持", text(d, R.id.ck_like));
        assertTrue(((CheckBox) d.findViewById(R.id.ck_like)).isChecked());
        AppRig.tap(d.findViewById(R.id.ll_like));
        AppRig.waitUntil("unliked", () -> count(d, R.id.tv_count_like) == likes);
        assertEquals("点赞作品", text(d, R.id.ck_like));
    }

    @Test
    public void followTheAuthorFromOneBookSeenOnAnother() {
        AppRig.newReader();
        NovelDetailActivity d = open(1);
        AppRig.tap(d.findViewById(R.id.ll_follow));
        AppRig.waitUntil("followed", () -> "已关注".equals(text(d, R.id.ck_focus)));
        // book 2 has the same author
        NovelDetailActivity other = open(2);
        assertEquals("已关注", text(other, R.id.ck_focus));
        AppRig.tap(other.findViewById(R.id.ll_follow));
        AppRig.waitUntil("unfollowed", () -> "关注".equals(text(other, R.id.ck_focus)));
        // A newly opened book 1 reads the follow state again, so unfollowing on book 2 shows there
        // too.
        assertEquals("关注", text(open(1), R.id.ck_focus));
    }

    @Test
    public void shareBoardOffersTheFourPlatforms() {
        NovelDetailActivity d = open(5);
        AppRig.tap(d.findViewById(R.id.iv_share));
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        assertEquals(List.of("QQ", "QQ空间", "微信", "微信朋友圈"), ScreenRig.texts(board.getListView()));
        // clickOnItem(2) picks the third entry. Choosing a platform must dismiss the board and
        // leave the page open.
        shadowOf(board).clickOnItem(2);
        AppRig.settle();
        assertFalse(board.isShowing());
        assertFalse(d.isFinishing());
    }

    @Test
    public void fanRankingListsTheFansInOrder() {
        NovelDetailActivity d = open(6);
        String top = text(d.findViewById(R.id.rank_view1), R.id.tv_name);
        AppRig.tap(d.findViewById(R.id.tv_rank_more));
        Intent intent = ScreenRig.startedNow();
        assertEquals(6, intent.getIntExtra("data_id", 0));
        FansRankActivity fans = Robolectric.buildActivity(FansRankActivity.class, intent).setup().get();
        RecyclerView list = fans.findViewById(R.id.recyclerview);
        AppRig.waitUntil("fans", () -> list.getChildCount() >= 4);
        assertEquals(top, text(list.getChildAt(0), R.id.tv_name));
        // Each fan count must be no greater than the one in the row above. The list is ordered
        // high to low, with ties allowed.
        for (int i = 1; i < list.getChildCount(); i++) {
            assertTrue(Integer.parseInt(text(list.getChildAt(i - 1), R.id.tv_fans_count))
                    >= Integer.parseInt(text(list.getChildAt(i), R.id.tv_fans_count)));
        }
        // The first row shows iv_rank, and the fourth row's tv_rank reads 4.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_rank).getVisibility());
        assertEquals("4", text(list.getChildAt(3), R.id.tv_rank));
        // onScrollStateChanged with IDLE is called directly to simulate a scroll that ends at the
        // bottom. With every fan already shown, the list answers with the no-more-data toast.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有更多数据啦", ShadowToast.getTextOfLatestToast());

        d = open(2);
        AppRig.tap(d.findViewById(R.id.tv_rank_more));
        FansRankActivity one = Robolectric.buildActivity(FansRankActivity.class, ScreenRig.startedNow()).setup().get();
        RecyclerView list2 = one.findViewById(R.id.recyclerview);
        // Book 2 has exactly one fan, and that fan matches the first ranking view on its detail
        // page.
        AppRig.waitUntil("one fan", () -> list2.getChildCount() == 1);
        assertEquals(text(d.findViewById(R.id.rank_view1), R.id.tv_name), text(list2.getChildAt(0), R.id.tv_name));
    }

    /** The loading overlay of this screen (BaseActivity.showLoading's dialog). */
    static boolean loading() {
        Dialog shown = ShadowDialog.getLatestDialog();
        // Only a ProgressDialog that is still showing counts. If the latest dialog is of another
        // kind, the overlay is reported as gone.
        return shown instanceof ProgressDialog && shown.isShowing();
    }

    @Test
    public void aDetailThatFailsToLoadSaysSoAndItsButtonsWait() {
        AppRig.down(true);
        NovelDetailActivity d;
        try {
            d = Robolectric.buildActivity(NovelDetailActivity.class, new Intent().putExtra("data_id", 2)).setup().get();
            AppRig.waitForNetworkError();
            AppRig.settle();
        } finally {
            // The service comes back even if building the page throws, so later tests do not run
            // with it off.
            AppRig.down(false);
        }
        assertFalse(loading());
        // Called once before the loop so an intent started earlier does not count against the
        // first tap.
        ScreenRig.started();
        // chapters, latest chapter, read and follow need the book's detail
        for (int id : new int[]{R.id.book_menu, R.id.ll_status, R.id.tv_read, R.id.ll_follow}) {
            // After each tap on a button that needs the book's detail, no new screen has been
            // started.
            AppRig.tapAfterPause(d.findViewById(id));
            assertNull(ScreenRig.started());
        }
        assertFalse(d.isFinishing());
    }

    @Test
    public void fanRankingComesAfterAFailedLoad() {
        NovelDetailActivity d = open(6);
        AppRig.tap(d.findViewById(R.id.tv_rank_more));
        Intent intent = ScreenRig.startedNow();
        XRecyclerView list;
        AppRig.down(true);
        try {
            FansRankActivity fans = Robolectric.buildActivity(FansRankActivity.class, intent).setup().get();
            list = fans.findViewById(R.id.recyclerview);
            AppRig.waitForNetworkError();
            // a pull while the service is still down ends its header too
            list.refresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppRig.settle();
            assertFalse(ScreenRig.texts(list.getDefaultRefreshHeaderView()).contains("正在刷新..."));
        } finally {
            AppRig.down(false);
        }
        List<Throwable> failures = new ArrayList<>();
        // Undeliverable Rx errors are collected here instead of going to the default handler. The
        // wait can then stop early on a failure, and the assertion below reports it; reset
        // restores the default handler.
        RxJavaPlugins.setErrorHandler(failures::add);
        try {
            list.refresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The refresh succeeds once at least four fans are shown, the same count the
            // ordered-ranking test waits for.
            AppRig.waitUntil("fans", () -> list.getChildCount() >= 4 || !failures.isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), failures);
        assertEquals(text(d.findViewById(R.id.rank_view1), R.id.tv_name), text(list.getChildAt(0), R.id.tv_name));
        assertFalse(ScreenRig.texts(list.getDefaultRefreshHeaderView()).contains("正在刷新..."));
    }

    @Test
    public void toolbarFadesInWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        // A German default locale writes decimals with a comma. The toolbar fade must still reach
        // the right alpha there.
        Locale.setDefault(Locale.GERMANY);
        try {
            NovelDetailActivity d = open(6);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View toolbar = d.findViewById(R.id.toolbar);
            assertTrue(toolbar.getMeasuredHeight() > 1);
            // Scrolling by half the toolbar's measured height must give an alpha of 0.5, within
            // the 0.001 tolerance.
            d.findViewById(R.id.scroll_view).scrollTo(0, toolbar.getMeasuredHeight() / 2);
            assertEquals(0.5f, toolbar.getAlpha(), 0.001f);
        } finally {
            // The JVM-wide default locale is restored so later tests keep their own.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void labelJumpsToItsCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = main.findViewById(R.id.rv_classify);
        // MainActivity must have more than one category loaded first, because the label tap
        // switches this existing screen's pager rather than opening a new one.
        AppRig.waitUntil("categories", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 1);
        NovelDetailActivity d = open(3);
        AppRig.tap(d.findViewById(R.id.tv_label));
        assertTrue(d.isFinishing());
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // Item 1 of the main pager is the category tab.
        assertEquals(1, tabs.getCurrentItem());
        // the category tab's list now holds the books of that label only
        View classify = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassifyFragment).findFirst().get().getView();
        AppRig.waitUntil("悬疑 books", () -> {
            List<String> shown = ScreenRig.texts(classify);
            return shown.contains("长安夜雨") && !shown.contains("万古神渊");
        });
    }
}
