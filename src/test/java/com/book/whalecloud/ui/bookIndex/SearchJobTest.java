/*
 * Drives the search screen through Robolectric against the test server started before each test.
 * Typing text and firing the keyboard's search action fills the list of the tab whose fragment
 * argument data_type is 1, and that list is always taken from that fragment's own view. One test
 * shows a failed search recovering on a pull, one walks from the home search bar to a book's
 * detail page and the empty result, and one checks a tag label span pixel by pixel. Results arrive
 * asynchronously, so each check waits through AppRig.waitUntil before it asserts.
 */
package com.book.whalecloud.ui.bookIndex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.ScreenRig;
import com.book.whalecloud.span.RadiusBackgroundSpan;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.main.MainActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 7: search books by name from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    /** A failed search says so, and a pull then searches again. */
    @Test
    public void aFailedSearchSaysSoAndAPullSearchesAgain() {
        List<Throwable> errors = new ArrayList<>();
        // Collects errors that RxJava cannot deliver to a subscriber, so they do not crash the
        // test; the last assertion requires that none arrived while the search failed and
        // recovered.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            EditText box = search.findViewById(R.id.et_search);
            XRecyclerView list = search.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getArguments().getInt("data_type") == 1).map(Fragment::getView)
                    .findFirst().get().findViewById(R.id.recyclerview);
            // With AppRig down, the first search is expected to fail. waitForNetworkError blocks
            // until that failure is seen, and only after that is the server brought back, so that
            // the pull-to-refresh can succeed.
            AppRig.down(true);
            box.setText("夜雨");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppRig.waitForNetworkError();
            AppRig.down(false);
            list.refresh();
            // Idling the main looper for a second lets the work that refresh() posted run before
            // the wait for the result starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppRig.waitUntil("the result", () -> ScreenRig.texts(list).contains("长安夜雨"));
            assertEquals(List.of(), errors);
        } finally {
            // This runs even when an assertion fails, so a later test does not start with the
            // server down or with this error handler still installed.
            AppRig.down(false);
            RxJavaPlugins.reset();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tagLabelAfterATitleDrawsInItsColoursOnItsBackground() {
        // Native graphics mode makes draw() render real pixels into the bitmap, and the pixel
        // scans below depend on that. The activity only supplies a context for the TextView.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView row = new TextView(search);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        SpannableString text = new SpannableString("长安夜雨 悬疑");
        // Offsets 5 to 7 cover the last two characters, and offset 4 is the space. The span
        // therefore starts right after the text that measureText sizes below. The test reads blue
        // as the span's background and yellow as its text.
        text.setSpan(new RadiusBackgroundSpan(Color.BLUE, Color.YELLOW, 30), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        row.setText(text);
        row.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 600, 80);
        Bitmap shown = Bitmap.createBitmap(600, 80, Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(shown));

        // the label's background spans its own two characters, and its text lies on it
        int left = 600, right = -1, yellow = 0;
        // Finds the leftmost and rightmost columns that hold an exactly blue pixel. Anti-aliased
        // edge pixels are not exactly blue, so they are left out.
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 80; y++) {
                if (shown.getPixel(x, y) == Color.BLUE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        float start = row.getPaint().measureText("长安夜雨 ");
        // The background must start within 2 px of the measured width of the title plus the space,
        // and it must span more than one column. If no blue pixel is found, left stays 600 and
        // right stays -1, and the check fails.
        assertTrue(left + " " + right, Math.abs(left - start) <= 2 && right > left);
        // Every exactly yellow pixel, meaning the label's glyphs, must fall inside the blue
        // columns, and there must be at least one.
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 80; y++) {
                if (shown.getPixel(x, y) == Color.YELLOW) {
                    yellow++;
                    assertTrue(x + " outside " + left + ".." + right, x >= left && x <= right);
                }
            }
        }
        assertTrue(yellow > 0);
    }

    @Test
    public void searchByNameShowsMatchesAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenRig.started();
        // Tapping the home screen's search bar must launch SearchActivity. The intent that was
        // started is then used to build that activity.
        AppRig.tap(main.findViewById(R.id.ll_search));
        Intent intent = ScreenRig.startedNow();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        // the "综合" tab is the one shown
        RecyclerView list = search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("data_type") == 1).map(Fragment::getView)
                .findFirst().get().findViewById(R.id.recyclerview);

        // An empty box does not search; it only shows a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());

        // an author's name finds both of the author's books
        box.setText("墨北辰");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRig.waitUntil("two results", () -> ScreenRig.texts(list).containsAll(List.of("星海拾光", "青云问剑录")));
        // A narrower query must replace the previous results rather than add to them. The single
        // row also shows the book's label and word count.
        box.setText("夜雨");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRig.waitUntil("one result", () -> ScreenRig.texts(list).contains("长安夜雨")
                && !ScreenRig.texts(list).contains("星海拾光"));
        assertTrue(ScreenRig.texts(list).containsAll(List.of("悬疑", "45万字")));

        // Tapping the row that holds the title opens that book's detail page, with the book's id
        // as data_id.
        AppRig.tap(ScreenRig.rowOf(ScreenRig.find(list, "长安夜雨")));
        Intent detail = ScreenRig.startedNow();
        assertEquals(NovelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("data_id", 0));

        // A query that matches nothing replaces the rows with the empty view's text, which is
        // searched for in the whole window.
        box.setText("没有这本书");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRig.waitUntil("nothing found", () -> ScreenRig.texts(search.getWindow().getDecorView()).contains("什么都木有找到~"));
        // its link goes back to the main screen
        AppRig.tap(((android.view.View) list.getParent()).findViewById(R.id.tv_jump));
        // The empty view's link is looked up in the list's parent. Following it finishes the
        // search screen.
        assertTrue(search.isFinishing());
    }
}
