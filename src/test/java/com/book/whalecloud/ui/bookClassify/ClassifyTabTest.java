/*
 * Tests the category tab of the main screen against the local server: the sort tabs, each backed
 * by a child list fragment identified by its data_type argument, the channel strip of categories,
 * and the filter popup. setUp opens the main activity, switches to this tab, finds the
 * ClassifyFragment and waits until the strip has been filled. The helpers at the bottom read
 * titles and checkbox states straight from laid-out child views rather than from adapters, so they
 * see only rows that are actually on screen; the tall 800x2000 dp configuration lets a whole list
 * fit. Separate tests cover a first load that fails and is then recovered by a pull, and a filter
 * dialog that is handed new groups after it has opened.
 */
package com.book.whalecloud.ui.bookClassify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.bookClassify.model.ClassifyCateModel;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.main.MainActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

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

/** Job 30: the category tab (tab 1): sort tabs, channel strip, filter popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2000dp")
public class ClassifyTabTest {

    private MainActivity activity;
    private ClassifyFragment classify;

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRig.tap(activity.findViewById(R.id.rb_classify));
        // If several ClassifyFragment instances exist, the last one wins; if none exists, classify
        // stays null and the first helper call fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassifyFragment) {
                classify = (ClassifyFragment) f;
            }
        }
        // The wait is for more than one row, so at least one real category follows the first
        // entry.
        AppRig.waitUntil("the strip", () -> strip().size() > 1);
    }

    @Test
    public void sortTabsAndStripListBooksAndOpenDetail() {
        // 人气 is shown first, most clicked first
        AppRig.waitUntil("人气", () -> page("rqzg").size() == 6);
        assertEquals("万古神渊", page("rqzg").get(0));
        // 新书: the newest first
        AppRig.tap(classify.getView().findViewById(R.id.tab4));
        AppRig.waitUntil("新书", () -> page("xs").size() == 6);
        assertEquals(Arrays.asList("长安夜雨", "星海拾光", "都市灵契师", "南风知我意", "青云问剑录", "万古神渊"), page("xs"));
        // 完本: finished books only
        AppRig.tap(classify.getView().findViewById(R.id.tab5));
        AppRig.waitUntil("完本", () -> page("wb").size() == 2);
        assertEquals(Arrays.asList("青云问剑录", "南风知我意"), page("wb"));

        // the strip holds the second parent's children after "全部"
        assertEquals(Arrays.asList("全部", "玄幻", "都市", "仙侠", "言情", "科幻", "悬疑"), strip());
        // Strip index 4 is 言情 because index 0 is the 全部 entry placed ahead of the children.
        AppRig.tap(stripRow(4)); // 言情
        AppRig.waitUntil("言情 in 完本", () -> page("wb").equals(Arrays.asList("南风知我意")));
        // Switching back to the 人气 tab keeps the 言情 pick, so the channel applies to every sort tab
        // and not only the one that was showing.
        AppRig.tap(classify.getView().findViewById(R.id.tab1));
        AppRig.waitUntil("言情 in 人气", () -> page("rqzg").equals(Arrays.asList("南风知我意")));
        AppRig.tap(stripRow(2)); // 都市
        AppRig.waitUntil("都市", () -> page("rqzg").equals(Arrays.asList("都市灵契师")));

        // a row opens the book
        AppRig.tap(list("rqzg").getChildAt(0));
        // The tap only records the started intent; the detail screen itself is not built here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("data_id", 0));
    }

    @Test
    public void filterPopupJoinsPicksResetsAndShowsEmpty() {
        AppRig.waitUntil("人气", () -> page("rqzg").size() == 6);
        // Picking 玄幻 on the strip before opening the popup shows up below as the popup's 分类
        // choice.
        AppRig.tap(stripRow(1)); // 玄幻 on the strip is the 分类 pick in the popup
        AppRig.tap(classify.getView().findViewById(R.id.tv_filter));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AppRig.settle();
        // One entry per group, in group order; the four groups are read top to bottom and the
        // second of them is 分类.
        assertEquals(Arrays.asList("全部", "玄幻", "全部", "全部"), checked(popup));
        // 状态 连载 with 分类 玄幻 → channel "201,301"
        AppRig.tap(chip(popup, 2, "连载"));
        assertEquals(Arrays.asList("全部", "玄幻", "连载", "全部"), checked(popup));
        AppRig.tap(popup.getContentView().findViewById(R.id.tv_ok));
        assertTrue(!popup.isShowing());
        AppRig.waitUntil("玄幻 连载", () -> page("rqzg").equals(Arrays.asList("万古神渊")));

        // picking in the 分类 group moves the strip as well
        AppRig.tap(classify.getView().findViewById(R.id.tv_filter));
        AppRig.settle();
        AppRig.tap(chip(popup, 1, "言情"));
        // The strip follows a pick made inside the popup at once, even before ok is pressed.
        assertTrue(((CheckBox) stripRow(4).findViewById(R.id.ck_content)).isChecked());
        AppRig.tap(popup.getContentView().findViewById(R.id.tv_ok));
        // 言情 and 连载: no such book
        AppRig.waitUntil("empty", () -> list("rqzg").getAdapter().getItemCount() == 0);
        View empty = page(classify, "rqzg").getView().findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(texts(empty).contains("暂时没有更多数据"));

        // reset, then ok: every book again
        AppRig.tap(classify.getView().findViewById(R.id.tv_filter));
        AppRig.settle();
        AppRig.tap(popup.getContentView().findViewById(R.id.tv_reset));
        AppRig.settle();
        assertEquals(Arrays.asList("全部", "全部", "全部", "全部"), checked(popup));
        AppRig.tap(popup.getContentView().findViewById(R.id.tv_ok));
        AppRig.waitUntil("all", () -> page("rqzg").size() == 6);
        // After reset and ok, the strip returns to 全部 at index 0 and clears the earlier 言情 pick.
        assertTrue(((CheckBox) stripRow(0).findViewById(R.id.ck_content)).isChecked());
        assertTrue(!((CheckBox) stripRow(4).findViewById(R.id.ck_content)).isChecked());
    }

    /** A page whose first load failed says so; a pull then fills it, and a failed pull ends. */
    @Test
    public void aFailedLoadSaysSoAndAPullLoadsAgain() {
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors that reach no subscriber are collected here instead of being thrown, so
        // the test can assert below that none occurred.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            AppRig.waitUntil("人气", () -> page("rqzg").size() == 6);
            AppRig.down(true);
            AppRig.tap(classify.getView().findViewById(R.id.tab4)); // 新书's first load fails
            AppRig.settle();
            // The server is back up before the pull, so the refresh can fill the page that failed.
            AppRig.down(false);
            ((XRecyclerView) list("xs")).refresh();
            // Advancing the looper clock by one second lets delayed refresh work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppRig.waitUntil("新书", () -> page("xs").size() == 6);
            assertEquals(List.of(), errors);

            ShadowToast.reset();
            AppRig.down(true);
            XRecyclerView xs = (XRecyclerView) list("xs");
            xs.refresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The second pull is made while the server is down, so it must end with a network
            // error.
            AppRig.waitForNetworkError();
            // Even a failed pull closes the header with its finished text, and the six rows
            // already shown stay in place.
            assertTrue(texts(xs.getDefaultRefreshHeaderView()).contains("刷新完成"));
            assertEquals(6, page("xs").size());
        } finally {
            // The server and the Rx error handler are restored even when an assertion fails, so
            // later tests start from normal conditions.
            AppRig.down(false);
            RxJavaPlugins.reset();
        }
    }

    /** The filter dialog shows the groups it is given after it opened. */
    @Test
    public void filterDialogShowsGroupsSetAfterItOpened() {
        // The groups are fetched synchronously from the same service the screen uses, so the
        // expected names match what the server sends.
        List<ClassifyCateModel.Parent> parents = Api.getInstance().getService(Service.class).classify_cate()
                .blockingFirst().getResult();
        BookFilterDialog dialog = new BookFilterDialog(activity);
        // The dialog is shown with only the first group, and the full list is handed to it after
        // it is open; this checks that a later setParents refreshes the view.
        dialog.setParents(parents.subList(0, 1));
        dialog.show();
        AppRig.settle();
        dialog.setParents(parents);
        AppRig.settle();
        List<String> shown = new ArrayList<>();
        RecyclerView rv = dialog.findViewById(R.id.rv_parent);
        // Rows are read from laid-out children, so every group has to fit on screen for the
        // comparison to hold.
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        List<String> names = new ArrayList<>();
        parents.forEach(p -> names.add(p.getName()));
        assertEquals(names, shown);
    }

    // ---------------------------------------------------------------- what the screen shows

    private List<String> strip() {
        List<String> out = new ArrayList<>();
        RecyclerView rv = classify.getView().findViewById(R.id.rv_classify);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.ck_content)).getText().toString());
        }
        return out;
    }

    private View stripRow(int i) {
        return ((RecyclerView) classify.getView().findViewById(R.id.rv_classify)).getChildAt(i);
    }

    /** The chip with this text in the popup's group at this position. */
    private static View chip(PopupWindow popup, int group, String name) {
        RecyclerView parents = popup.getContentView().findViewById(R.id.rv_parent);
        // Each group row holds its own nested list of chips; the group position counts from 0.
        RecyclerView children = parents.getChildAt(group).findViewById(R.id.rv_children);
        for (int i = 0; i < children.getChildCount(); i++) {
            if (name.equals(((TextView) children.getChildAt(i).findViewById(R.id.ck_content)).getText().toString())) {
                return children.getChildAt(i);
            }
        }
        throw new AssertionError("no chip " + name);
    }

    /** The checked chip of each popup group. */
    private static List<String> checked(PopupWindow popup) {
        List<String> out = new ArrayList<>();
        RecyclerView parents = popup.getContentView().findViewById(R.id.rv_parent);
        for (int p = 0; p < parents.getChildCount(); p++) {
            RecyclerView children = parents.getChildAt(p).findViewById(R.id.rv_children);
            for (int i = 0; i < children.getChildCount(); i++) {
                CheckBox ck = children.getChildAt(i).findViewById(R.id.ck_content);
                if (ck.isChecked()) {
                    out.add(ck.getText().toString());
                }
            }
        }
        return out;
    }

    private static ClassifyListFragment page(ClassifyFragment classify, String tag) {
        for (Fragment f : classify.getChildFragmentManager().getFragments()) {
            // Every child fragment of the tab is expected to carry arguments; one without them
            // would make this lookup fail with a null pointer.
            if (tag.equals(f.getArguments().getString("data_type"))) {
                return (ClassifyListFragment) f;
            }
        }
        throw new AssertionError("no page " + tag);
    }

    private RecyclerView list(String tag) {
        return page(classify, tag).getView().findViewById(R.id.recyclerview);
    }

    /** Titles of the rows the page shows. */
    private List<String> page(String tag) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(tag);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /**
     * Depth-first walk of the view tree; any TextView, checkboxes included, adds its own text and
     * is not searched further.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
