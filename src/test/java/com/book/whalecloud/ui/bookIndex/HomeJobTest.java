/*
 * Checks the home tab of the main screen against the local server: its section lists, the tiles
 * that open a book's detail screen, load-more on the latest-updates list, the top carousel and the
 * event image that opens a web page. setUp finds the IndexFragment and waits until three lists
 * show rows and the fragment's fields for new books, the event link and the banner's book are
 * filled. It then calls ScreenRig.started() before any tap, and the tests take each tap's intent
 * from ScreenRig.startedNow(). The follow helper builds the detail activity from that intent and
 * waits until the detail screen shows the expected title.
 */
package com.book.whalecloud.ui.bookIndex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.ScreenRig;
import com.book.whalecloud.contants.Contants;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.main.WebViewActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 5 and 6: the home tab, its tiles, the top carousel and the event page. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    private IndexFragment home;

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop keeps the last IndexFragment it finds; if there is none, home stays null and
        // the wait below fails.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                home = (IndexFragment) f;
            }
        }
        // Besides laid-out rows, the wait covers the fragment's own fields, because the later
        // assertions compare against datas_new and the carousel needs banner_book_id.
        AppRig.waitUntil("home sections", () -> rows(R.id.rv_new).size() > 0 && rows(R.id.rv_good).size() > 0
                && rows(R.id.rv_xb).size() > 0 && !home.datas_new.isEmpty() && !home.hd_url.isEmpty()
                && home.banner_book_id > 0);
        AppRig.settle();
        ScreenRig.started();
    }

    /** The titles of a list's rows as shown. */
    private List<String> rows(int id) {
        // Only laid-out children are read, so the list holds just the rows currently on screen.
        RecyclerView rv = home.getView().findViewById(id);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Checks that the intent targets the detail screen, builds that screen from it, and returns
     * once the screen shows the given name, so a wrong book id fails here.
     */
    private NovelDetailActivity follow(Intent intent, String name) {
        assertEquals(NovelDetailActivity.class.getName(), intent.getComponent().getClassName());
        NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class, intent).setup().get();
        TextView tvName = detail.findViewById(R.id.tv_name);
        AppRig.waitUntil("detail of " + name, () -> name.equals(tvName.getText().toString()));
        return detail;
    }

    @Test
    public void homeShowsItsSectionsAndTilesOpenTheirBooks() {
        List<String> shown = ScreenRig.texts(home.getView());
        // editor picks: the first three of editor_recommend; the main recommendation shows its first book
        assertEquals(List.of("长安夜雨", "星海拾光", "都市灵契师"), rows(R.id.rv_xb));
        assertEquals("万古神渊", ((TextView) home.getView().findViewById(R.id.tv_book_title)).getText().toString());
        assertTrue(shown.containsAll(List.of("青云问剑录", "南风知我意")));
        // latest updates are the head of index_main's new_top, which load-more goes on with
        List<String> updates = rows(R.id.rv_new);
        // The loop is bounded by the rows shown, so it checks only that they match the start of
        // datas_new in order.
        for (int i = 0; i < updates.size(); i++) {
            assertEquals(home.datas_new.get(i).getName(), updates.get(i));
        }

        // The second tile's title is read before the tap, so the detail screen it opens can be
        // matched against it.
        String good = rows(R.id.rv_good).get(1);
        AppRig.tap(((RecyclerView) home.getView().findViewById(R.id.rv_good)).getChildAt(1));
        follow(ScreenRig.startedNow(), good);
        AppRig.tap(home.getView().findViewById(R.id.ll_book_info));
        follow(ScreenRig.startedNow(), "万古神渊");

        // load-more appends the short rest of new_top at once, then there is no more
        assertTrue(rows(R.id.rv_new).size() < home.datas_new.size());
        RefreshLayout more = home.getView().findViewById(R.id.refreshLayout);
        // The first autoLoadMore must start a load; five seconds of looper time let it finish,
        // after which the list should match datas_new and the test expects a second call to
        // refuse.
        assertTrue(more.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> all = new ArrayList<>();
        home.datas_new.forEach(book -> all.add(book.getName()));
        assertEquals(all, rows(R.id.rv_new));
        assertFalse(more.autoLoadMore());
    }

    /** Recommendations answered ok with no list leave the home tab standing. */
    @Test
    public void recommendationsWithNoListLeaveHomeStanding() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        // The property names the endpoint the test server answers without a list, while other
        // endpoints answer as usual.
        System.setProperty("whalecloud.nodata", "/api/home/recommendList");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            AppRig.settle();
            // The activity is only built and settled; passing means no Rx error went undelivered
            // while the tab loaded.
            assertEquals(List.of(), errors);
        } finally {
            System.clearProperty("whalecloud.nodata");
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void carouselAndEventImageOpenTheirTargets() {
        // the top carousel's current page is banner 1, whose content is book 6
        ViewGroup pager = null;
        // Looks through the banner's direct children for its ViewPager.
        for (View v = home.getView().findViewById(R.id.banner); pager == null; ) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i) instanceof ViewPager) {
                    pager = (ViewGroup) g.getChildAt(i);
                }
            }
        }
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one in view.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        AppRig.tap(page);
        follow(ScreenRig.startedNow(), "万古神渊");

        AppRig.tap(home.getView().findViewById(R.id.iv_zwhd));
        Intent web = ScreenRig.startedNow();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen is built from the started intent so the address it actually loads can be
        // read from its WebView shadow.
        WebViewActivity page2 = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("https://m.bookapp.example/reward.html",
                shadowOf((WebView) page2.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The intent extra and the loaded address must agree, so the screen loads exactly what it
        // was sent.
        assertEquals("https://m.bookapp.example/reward.html", web.getStringExtra(Contants.EXTRA_URL));
    }
}
