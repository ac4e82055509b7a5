/*
 * Checks UpdateListActivity, which shows a list of novels passed to it as JSON in the data_content
 * extra. Each test fetches the home recommendations from the test server, serialises them with
 * fastjson, opens the activity through open(), and reads the rows' text views. Before any
 * scrolling, child index i of the recyclerview is list position i. The tall h2000dp screen lets
 * many rows be laid out at once.
 */
package com.book.whalecloud.ui.bookIndex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.ui.book.NovelDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 32: a passed-in novel list (UpdateListActivity from its data_content intent). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UpdateListTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    @Test
    public void showsThePassedListAndOpensDetail() {
        // blockingFirst waits on this thread for the server's answer, so the expected list is
        // fixed before the activity opens.
        List<NovelModel> books = Api.getInstance().getService(Service.class).index_new("home_recommend")
                .blockingFirst().getResult();
        UpdateListActivity activity = open(JSON.toJSONString(books));
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        List<String> shown = new ArrayList<>();
        // Reads the title of every laid-out row. Equality with the sent names needs every book to
        // be laid out, in the order it was sent.
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        List<String> sent = new ArrayList<>();
        for (NovelModel b : books) {
            sent.add(b.getName());
        }
        assertEquals(sent, shown);
        assertEquals(books.get(1).getBook_label(),
                ((TextView) rv.getChildAt(1).findViewById(R.id.tv_label)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        // Row 2 opens the detail page of the third book, identified by its id.
        AppRig.tap(rv.getChildAt(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(books.get(2).getId(), next.getIntExtra("data_id", 0));

        // an empty list shows the empty view
        assertEquals(View.VISIBLE, open("[]").findViewById(R.id.empty_view).getVisibility());
    }

    /** A row bound again to a book with empty fields shows them empty, not the last book's. */
    @Test
    public void aRecycledRowShowsOnlyItsOwnBook() {
        List<NovelModel> books = Api.getInstance().getService(Service.class).index_new("home_recommend")
                .blockingFirst().getResult();
        // 60 rows; from row 30 on the books have no name, intro, label or author
        JSONArray list = new JSONArray();
        // Cycles through the fetched books. With 10 books, for example, row 23 is book 23 % 10 =
        // 3. Rows 30 to 59 repeat books with name, intro, label and author set to empty strings.
        for (int i = 0; i < 60; i++) {
            JSONObject book = (JSONObject) JSON.toJSON(books.get(i % books.size()));
            if (i >= 30) {
                book.put("name", "");
                book.put("intro", "");
                book.put("book_label", "");
                book.put("author", "");
            }
            list.add(book);
        }
        UpdateListActivity activity = open(list.toJSONString());
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        // a finger's scroll, row by row, so rows that left the top come back at the bottom
        for (int i = 0; i < 500 && rv.findViewHolderForAdapterPosition(45) == null; i++) {
            // Scrolls 40 px at a time, up to 500 steps, until position 45 has a bound holder. Rows
            // that scrolled off the top are reused for the blank books further down.
            rv.scrollBy(0, 40);
        }
        AppRig.settle();
        int blank = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only rows bound to positions 30 and above are checked, and each of their four text
            // views must be empty. The blank > 0 check ensures at least one such row was on
            // screen.
            if (rv.getChildAdapterPosition(rv.getChildAt(i)) >= 30) {
                blank++;
                for (int id : new int[] {R.id.tv_title, R.id.tv_intro, R.id.tv_label, R.id.tv_author_name}) {
                    assertEquals("", ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
                }
            }
        }
        assertTrue(blank > 0);
    }

    /**
     * Puts the JSON into the launch intent as data_content and runs the activity through its
     * lifecycle. It then settles pending work so the rows are laid out before the caller reads
     * them.
     */
    private static UpdateListActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateListActivity.class);
        intent.putExtra("data_content", json);
        UpdateListActivity activity = Robolectric.buildActivity(UpdateListActivity.class, intent).setup().get();
        AppRig.settle();
        return activity;
    }
}
