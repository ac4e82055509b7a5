/*
 * Exercises the shelf tab of MainActivity against the test server. Each test registers a new user
 * through newUserWith, so the shelf starts with only the books that test adds. openShelf builds
 * MainActivity, taps the shelf tab, keeps the BookshelfFragment in the shelf field, and waits for
 * the expected number of rows. The row, titles, texts, icon and check helpers then read that
 * fragment's recyclerview child by child, which relies on every row being laid out on the tall
 * h2000dp screen. Gestures are sent as raw motion events, and changes made through the server are
 * awaited by polling the titles.
 */
package com.book.whalecloud.ui.bookShelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.contants.Contants;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.main.WebViewActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Jobs 33–35: the shelf tab (tab 2), each test with a fresh user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BookshelfTest {

    /**
     * Set by openShelf. Every helper below reads through these fields, so openShelf must run
     * first.
     */
    private MainActivity activity;
    private BookshelfFragment shelf;

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    @Test
    public void shelfShowsProgressBannerAndNotices() throws Exception {
        // The shelf lists the newest addition first: book 6, then 3, then 1. The read statuses
        // expected below correspond to the bookQuery calls: book 3 at chapter 2 and book 1 at
        // chapter 3.
        newUserWith(1, 3, 6);
        Service api = Api.getInstance().getService(Service.class);
        assertTrue(api.bookQuery(1, 3).blockingFirst().isOk());
        assertTrue(api.bookQuery(3, 2).blockingFirst().isOk());
        openShelf(3);
        assertEquals(Arrays.asList("万古神渊", "长安夜雨", "星海拾光"), titles());
        assertEquals(Arrays.asList("未开始阅读", "已阅读至第2章", "已阅读至第3章"), texts(R.id.tv_read_status));
        assertEquals(Arrays.asList("连载中", "连载中", "连载中"), texts(R.id.tv_novel_status));
        // one page only: pulling up for more says so
        ((RefreshLayout) shelf.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // autoLoadMore starts a load of the next page. With all three books on one page, the
        // fragment answers with the no-more-data toast.
        AppRig.waitUntil("the end", () -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));

        // a row opens the book
        AppRig.tap(row(1).findViewById(R.id.ll_parent));
        // Row 1 is book 3, so its detail page opens with id 3.
        assertEquals(3, next(NovelDetailActivity.class).getIntExtra("data_id", 0));

        // the banner shows the home recommendations: the first is book 1
        View banner = shelf.getView().findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pager = find(banner, ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the page whose left edge sits at the pager's scroll offset is the one on
            // screen. Tapping that page, rather than simply child 0, picks the banner item a user
            // would see.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                AppRig.tap(pager.getChildAt(i));
            }
        }
        assertEquals(1, next(NovelDetailActivity.class).getIntExtra("data_id", 0));

        // notices, a tap opens the page
        View notice = shelf.getView().findViewById(R.id.ll_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        ViewGroup marquee = shelf.getView().findViewById(R.id.vf_hotmessage);
        // Child 1 of the flipper holds the notice checked here. Tapping it opens the web page with
        // the notice's title and page address as extras.
        assertEquals("月票制度说明已更新", ((TextView) marquee.getChildAt(1)).getText().toString());
        AppRig.tap(marquee.getChildAt(1));
        Intent web = next(WebViewActivity.class);
        assertEquals("月票制度说明已更新", web.getStringExtra(Contants.TITIL_NAME));
        assertEquals("https://m.bookapp.example/monthticket.html", web.getStringExtra(Contants.EXTRA_URL));
    }

    @Test
    public void pinPutsTheBookFirstAndUnpinPutsItBack() throws Exception {
        // The shelf starts in the order 5, 4, 2. Book 4 is the only one with reading progress.
        newUserWith(2, 4, 5);
        assertTrue(Api.getInstance().getService(Service.class).bookQuery(4, 1).blockingFirst().isOk());
        openShelf(3);
        assertEquals(Arrays.asList("都市灵契师", "南风知我意", "青云问剑录"), titles());
        swipeOpen(2);
        // Pinning the last row, book 2, moves it to the top, and the other two rows keep their
        // order.
        AppRig.tap(row(2).findViewById(R.id.iv_set_top));
        AppRig.waitUntil("pinned", () -> titles().get(0).equals("青云问剑录"));
        assertEquals(Arrays.asList("青云问剑录", "都市灵契师", "南风知我意"), titles());
        // the redrawn rows show each book's own status
        assertEquals(Arrays.asList("未开始阅读", "未开始阅读", "已阅读至第1章"), texts(R.id.tv_read_status));
        // The pinned row shows the cancel-pin icon and unpinned rows show the plain pin icon. Each
        // is identified by the resource its drawable was created from.
        assertEquals(R.drawable.ic_shelf_set_top_cancel, icon(0));
        assertEquals(R.drawable.ic_shelf_set_top, icon(1));

        swipeOpen(0);
        // Unpinning row 0 restores the newest-added order, which sends book 2 back to the end.
        AppRig.tap(row(0).findViewById(R.id.iv_set_top));
        AppRig.waitUntil("unpinned", () -> titles().get(0).equals("都市灵契师"));
        assertEquals(Arrays.asList("都市灵契师", "南风知我意", "青云问剑录"), titles());
        assertEquals(R.drawable.ic_shelf_set_top, icon(2));
    }

    @Test
    public void removeOneBySwipeAndSeveralInEditMode() throws Exception {
        newUserWith(1, 2, 3, 4);
        openShelf(4);
        // one: swipe, delete, the dialog asks; cancel keeps it, OK removes it
        swipeOpen(1);
        AppRig.tap(row(1).findViewById(R.id.iv_delete));
        // The delete button opens a confirmation dialog instead of removing the book at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定将选中的书籍移出书架吗？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        AppRig.tap(dialog.findViewById(R.id.tv_cancel));
        // Settling after cancel means that a removal, had one started, would show in the row
        // count.
        AppRig.settle();
        assertEquals(4, titles().size());
        AppRig.tap(row(1).findViewById(R.id.iv_delete));
        AppRig.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        AppRig.waitUntil("one removed", () -> titles().size() == 3);
        // The order was 4, 3, 2, 1. Row 1, book 3, is now gone.
        assertEquals(Arrays.asList("南风知我意", "青云问剑录", "星海拾光"), titles());

        // several: edit mode, nothing picked is refused
        AppRig.tap(shelf.getView().findViewById(R.id.tv_manager));
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.card_edit).getVisibility());
        // Edit mode shows the bottom bar and check boxes on the rows.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_check).getVisibility());
        AppRig.tap(shelf.getView().findViewById(R.id.tv_remove));
        assertEquals("还未选择书籍", ShadowToast.getTextOfLatestToast());
        AppRig.settle();
        assertEquals(3, titles().size());
        // Rows 0 and 2 are books 4 and 1, so only book 2 remains.
        AppRig.tap(row(0).findViewById(R.id.iv_check));
        AppRig.tap(row(2).findViewById(R.id.iv_check));
        AppRig.tap(shelf.getView().findViewById(R.id.tv_remove));
        AppRig.waitUntil("two removed", () -> titles().equals(Arrays.asList("青云问剑录")));
    }

    /** A reload that fails says so and keeps the shelf shown. */
    @Test
    public void aFailedReloadSaysSo() throws Exception {
        newUserWith(1, 3);
        openShelf(2);
        // AppRig.whileDown runs the block with the server down, so the reload fails. The rows laid
        // out earlier must still show the same titles.
        AppRig.whileDown(() -> {
            ((RefreshLayout) shelf.getView().findViewById(R.id.refreshLayout)).autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppRig.waitForNetworkError();
            assertEquals(Arrays.asList("长安夜雨", "星海拾光"), titles());
        });
    }

    /** Rules: a check toggles, 全选 picks every row, only picked rows go; pinned rows come first, newest pin first. */
    @Test
    public void selectionAndPinOrder() throws Exception {
        newUserWith(1, 2, 3, 4, 5);
        Service api = Api.getInstance().getService(Service.class);
        // Book 2 is pinned before book 4. With the newest pin first, book 4 then book 2 lead,
        // followed by 5, 3 and 1 in newest-added order.
        assertTrue(api.shelf_book_top(2).blockingFirst().isOk());
        Thread.sleep(1100); // pins are stamped in seconds
        assertTrue(api.shelf_book_top(4).blockingFirst().isOk());
        openShelf(5);
        assertEquals(Arrays.asList("南风知我意", "青云问剑录", "都市灵契师", "长安夜雨", "星海拾光"), titles());

        AppRig.tap(shelf.getView().findViewById(R.id.tv_manager));
        // Row 2 is toggled twice and ends unchecked. Only row 3, book 3, is removed.
        AppRig.tap(row(2).findViewById(R.id.iv_check));
        AppRig.tap(row(3).findViewById(R.id.iv_check));
        AppRig.tap(row(2).findViewById(R.id.iv_check)); // picked again: off
        assertEquals(R.drawable.ic_shelf_normal, check(2));
        assertEquals(R.drawable.ic_shelf_sel, check(3));
        AppRig.tap(shelf.getView().findViewById(R.id.tv_remove));
        AppRig.waitUntil("长安夜雨 removed", () -> titles().size() == 4);
        assertEquals(Arrays.asList("南风知我意", "青云问剑录", "都市灵契师", "星海拾光"), titles());

        // Selecting all checks the four remaining rows. Removing them empties the shelf, so the
        // empty view shows.
        AppRig.tap(shelf.getView().findViewById(R.id.tv_all));
        for (int i = 0; i < 4; i++) {
            assertEquals(R.drawable.ic_shelf_sel, check(i));
        }
        AppRig.tap(shelf.getView().findViewById(R.id.tv_remove));
        AppRig.waitUntil("all removed", () -> titles().isEmpty());
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.empty_view).getVisibility());
    }

    // ---------------------------------------------------------------- set-up and what the screen shows

    /** A fresh registered and logged-in user with these books on the shelf, added in this order. */
    private static void newUserWith(int... books) throws Exception {
        Service api = Api.getInstance().getService(Service.class);
        // A random suffix from 10000000 to 99999999 gives an 11-digit number starting with 139, so
        // repeated runs most likely register an unused number.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        // Registration needs the SMS request first. AppRig.captcha supplies the code for this
        // phone, and the register result's message becomes the failure text if registration fails.
        assertTrue(api.send_sms_register(phone).blockingFirst().isOk());
        Result r = api.userRegister(phone, "123456", AppRig.captcha(phone)).blockingFirst();
        assertTrue(r.getMsg(), r.isOk());
        AppRig.login(phone, "123456");
        for (int id : books) {
            assertTrue(api.book_fav(id).blockingFirst().isOk());
            Thread.sleep(5); // the shelf lists the latest added first
        }
    }

    private void openShelf(int rows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the shelf tab brings the fragment in, and the fragment is then found among the
        // activity's fragments. The wait covers the asynchronous load, and settle lets the rows
        // finish their layout.
        AppRig.tap(activity.findViewById(R.id.rb_shelf));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookshelfFragment) {
                shelf = (BookshelfFragment) f;
            }
        }
        AppRig.waitUntil("the shelf", () -> titles().size() == rows);
        AppRig.settle();
    }

    private RecyclerView list() {
        return shelf.getView().findViewById(R.id.recyclerview);
    }

    private View row(int i) {
        // Uses the child index, not the adapter position. This works because no shelf test scrolls
        // the list.
        return list().getChildAt(i);
    }

    private List<String> titles() {
        return texts(R.id.tv_title);
    }

    /**
     * Collects the text of the given view id from each laid-out row, from top to bottom.
     */
    private List<String> texts(int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            out.add(((TextView) row(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private int icon(int row) {
        // Robolectric records the resource each drawable was created from, so the icon can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row(row).findViewById(R.id.iv_set_top)).getDrawable()).getCreatedFromResId();
    }

    private int check(int row) {
        return shadowOf(((ImageView) row(row).findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId();
    }

    /** Drags a row to the left, as a finger does, until its pin and delete buttons show. */
    private void swipeOpen(int i) {
        View swipe = row(i).findViewById(R.id.swipe);
        long t = SystemClock.uptimeMillis();
        float y = swipe.getHeight() / 2f;
        // The finger goes down at x 300 and moves left in four steps 16 ms apart, down to x 40. It
        // lifts at 100 ms, a 260 px drag in all.
        float[] xs = {300, 270, 200, 120, 40};
        for (int k = 0; k < xs.length; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + k * 16, action, xs[k], y, 0);
            swipe.dispatchTouchEvent(e);
            e.recycle();
        }
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 40, y, 0);
        swipe.dispatchTouchEvent(up);
        up.recycle();
        AppRig.settle();
        // Child 1 of the swipe layout is the sliding surface. A negative translation means it
        // moved left to uncover the buttons, and the row's tv_more view must no longer be shown.
        View surface = ((ViewGroup) swipe).getChildAt(1);
        assertTrue("row opened", surface.getTranslationX() < 0);
        assertFalse(row(i).findViewById(R.id.tv_more).isShown());
    }

    private Intent next(Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so successive calls see the
        // launches in order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T> T find(View v, Class<T> cls) {
        // Searches depth first. It returns the view itself if it matches, otherwise the first
        // match among its children in order, or null if nothing beneath it is of that class.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
