/*
 * Robolectric tests that drive the ranking screen against the local server AppRig starts before
 * each test, reading the rows each RecyclerView has laid out through titles and waiting on
 * AppRig.waitUntil, because every list fills asynchronously. The tests cover the category, week
 * and month lists and the tap that opens a book, how answers are routed when the io scheduler is
 * held back, what a failed request shows, and the emoji toggle on RankUpdateActivity. titles only
 * sees rows that have been laid out as children, so the 2000dp-tall screen from @Config is what
 * lets the size checks reach six.
 */
package com.book.whalecloud.ui.ranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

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
import java.util.Arrays;
import java.util.List;

/** Job 31: rankings by category, week and month, from RankListActivity's own createIntent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RankListTest {

    /**
     * Set by open and read by titles, so each test calls open before it reads any list.
     */
    private RankListActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test.
        AppRig.startServer();
    }

    private void open() {
        // setup() runs the activity through create, start, resume and visible, so its first
        // requests go out here.
        activity = Robolectric.buildActivity(RankListActivity.class,
                RankListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void categoriesWeekAndMonthListsOpenDetail() {
        open();
        // Both lists load in the background, so the test waits for six rows in each before it
        // reads any titles.
        AppRig.waitUntil("categories and week", () -> titles(R.id.category_recycler_view, R.id.rank_title).size() == 6
                && titles(R.id.recycler_view_week, R.id.tv_title).size() == 6);
        assertEquals(Arrays.asList("人气榜", "畅销榜", "收藏榜", "月票榜", "打赏榜", "新书榜"),
                titles(R.id.category_recycler_view, R.id.rank_title));
        // 人气榜 by this week's clicks, then by this month's
        assertEquals(Arrays.asList("长安夜雨", "星海拾光", "万古神渊", "都市灵契师", "青云问剑录", "南风知我意"),
                titles(R.id.recycler_view_week, R.id.tv_title));
        // The first row of the week list is checked for its word count and its label as well as
        // its title.
        RecyclerView week = activity.findViewById(R.id.recycler_view_week);
        assertEquals("45.2万字", ((TextView) week.getChildAt(0).findViewById(R.id.tv_total_words)).getText().toString());
        assertEquals("悬疑", ((TextView) week.getChildAt(0).findViewById(R.id.tv_label)).getText().toString());

        // Switching to the month tab loads its own list and hides the week list.
        AppRig.tap(activity.findViewById(R.id.month_rank));
        AppRig.waitUntil("month", () -> titles(R.id.recycler_view_month, R.id.tv_title).size() == 6);
        assertEquals(Arrays.asList("万古神渊", "青云问剑录", "都市灵契师", "长安夜雨", "星海拾光", "南风知我意"),
                titles(R.id.recycler_view_month, R.id.tv_title));
        assertEquals(View.GONE, week.getVisibility());
        ((RefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more past the six rows ends with this toast, not with more rows.
        AppRig.waitUntil("the end", () -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));

        // 新书榜: a new list for that category, week first
        AppRig.tap(((RecyclerView) activity.findViewById(R.id.category_recycler_view)).getChildAt(5));
        // Tapping the sixth category (index 5) reloads the week list for that category, so the
        // wait checks its length and its first title.
        AppRig.waitUntil("新书榜", () -> titles(R.id.recycler_view_week, R.id.tv_title).size() == 6
                && titles(R.id.recycler_view_week, R.id.tv_title).get(0).equals("长安夜雨"));
        assertEquals(Arrays.asList("长安夜雨", "星海拾光", "都市灵契师", "南风知我意", "青云问剑录", "万古神渊"),
                titles(R.id.recycler_view_week, R.id.tv_title));

        // Index 1 is the second row; Robolectric records the started intent instead of launching
        // it, and that row's book comes through as data_id 1.
        AppRig.tap(((RecyclerView) activity.findViewById(R.id.recycler_view_week)).getChildAt(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("data_id", 0));
    }

    /** Each answer goes to the list that asked for it, whichever tab is shown when it lands. */
    @Test
    public void anAnswerFillsTheListThatAskedForIt() {
        // requests wait until the test lets them go, so a tab can be picked before an answer lands
        TestScheduler io = new TestScheduler();
        // Every io request is queued on the TestScheduler until triggerActions runs it, so the
        // order in which answers land is set by the test.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            open();
            // This releases only what is queued so far, which lets the categories arrive; the week
            // request it causes stays queued.
            io.triggerActions();
            AppRig.waitUntil("the first category", () -> activity.findViewById(R.id.month_rank) != null);
            AppRig.tap(activity.findViewById(R.id.month_rank)); // the week answer is still out
            // The held week answer and the month request both run now, while the month tab is
            // shown; the checks that follow show that each answer went to its own list.
            io.triggerActions();
            AppRig.settle();
            assertEquals(6, titles(R.id.recycler_view_month, R.id.tv_title).size());
            AppRig.tap(activity.findViewById(R.id.week_rank));
            AppRig.settle();
            assertEquals(6, titles(R.id.recycler_view_week, R.id.tv_title).size());
        } finally {
            // Reset in finally so later tests get the real schedulers back even if an assert
            // fails.
            RxJavaPlugins.reset();
        }
    }

    /** A request that fails says so: the categories, then a refresh of a shown list. */
    @Test
    public void aFailedRequestSaysSo() {
        List<Throwable> errors = new ArrayList<>();
        // Errors that reach RxJavaPlugins unhandled are collected here; an empty list means the
        // failure was handled inside the screen.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            AppRig.down(true);
            open();
            AppRig.waitForNetworkError();
            assertEquals(List.of(), errors);

            AppRig.down(false);
            open();
            AppRig.waitUntil("week", () -> titles(R.id.recycler_view_week, R.id.tv_title).size() == 6);
            ShadowToast.reset();
            AppRig.down(true);
            ((RefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
            // Moves the main looper's clock on by one second so that posts delayed by the refresh
            // get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppRig.waitForNetworkError();
        } finally {
            AppRig.down(false);
            RxJavaPlugins.reset();
        }
    }

    /** The update screen's 表情 toggle shows the emoji pages. */
    @Test
    public void theUpdateScreensEmojiToggleShowsTheEmoji() {
        // The screen is opened directly with data_id 6, not by navigating from the ranking list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankUpdateActivity.class).putExtra("data_id", 6);
        RankUpdateActivity screen = Robolectric.buildActivity(RankUpdateActivity.class, intent).setup().get();
        AppRig.settle();
        AppRig.tap(screen.findViewById(R.id.ck_input));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View pager = screen.findViewById(R.id.vp_grid_view);
        assertEquals(View.VISIBLE, pager.getVisibility());
        RecyclerView grid = pager.findViewById(R.id.rv);
        // A missing grid counts as 0, so the test fails on the count instead of throwing a
        // NullPointerException; 10 is the number of cells expected on the first emoji page.
        assertEquals(10, grid == null ? 0 : grid.getChildCount());
    }

    /**
     * Gives an empty list while the RecyclerView does not exist yet, which keeps the waitUntil
     * conditions from throwing before the screen has inflated.
     */
    private List<String> titles(int list, int text) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = activity.findViewById(list);
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(text)).getText().toString());
        }
        return out;
    }
}
