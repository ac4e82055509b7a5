/*
 * Checks paragraph comments inside the reader: tapping a paragraph opens a panel with its
 * comments, posting one updates the count and the page marker, paging does not leak into another
 * paragraph, and liking and disliking a comment are both covered. Tests open a book through
 * ReaderRig, tap a paragraph and read the panel's count label and list rows through small helpers.
 * The helpers wait for server answers before they read anything.
 */
package com.book.whalecloud.ui.book;

import static com.book.whalecloud.ui.book.ReaderRig.book;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.book.whalecloud.ui.book.view.PartCommentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 23-25: a paragraph's comments in the reader, posting one, liking and disliking one. */
@RunWith(RobolectricTestRunner.class)
public class ParagraphCommentTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the window's decor view so that views in the comment panel are found as well.
     */
    private static String text(NovelReadActivity reader, int id) {
        return text(reader.getWindow().getDecorView(), id);
    }

    /**
     * getChildAt counts attached views only, so index 0 is the top row on screen, and the result
     * is null before any row is laid out.
     */
    private static View row(NovelReadActivity reader, int index) {
        return ((RecyclerView) reader.findViewById(R.id.recyclerview)).getChildAt(index);
    }

    /** N of "本段吐槽(+N)", once the panel shows it. */
    private static int count(NovelReadActivity reader) {
        AppRig.waitUntil("the comment count", () -> text(reader, R.id.tv_comment_num).startsWith("本段吐槽"));
        Matcher m = Pattern.compile("本段吐槽\\(\\+(\\d+)\\)").matcher(text(reader, R.id.tv_comment_num));
        assertTrue(m.matches());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void tappingAParagraphShowsItsComments() {
        NovelReadActivity reader = ReaderRig.read(book(6, "万古神渊", 1), "第1章 醒来");
        // Paragraph 1 has two comments and paragraph 3 one: their markers carry the counts.
        ReaderRig.waitPage(reader, "古老文字。\n2\n1\n");
        PartCommentView panel = reader.findViewById(R.id.part_comment_view);

        ReaderRig.tapParagraph(reader, 1);
        assertTrue(panel.isShowing());
        AppRig.waitUntil("two comments", () -> "本段吐槽(+2)".equals(text(reader, R.id.tv_comment_num)));
        assertEquals("向上走！", text(row(reader, 0), R.id.tv_content));
        assertEquals("开篇就很有画面感", text(row(reader, 1), R.id.tv_content));

        AppRig.tap(reader.findViewById(R.id.iv_back_comment));
        // Idling 300 ms lets the panel finish closing before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(panel.isShowing());
        ReaderRig.tapParagraph(reader, 2);
        AppRig.waitUntil("no comments", () -> "本段吐槽(+0)".equals(text(reader, R.id.tv_comment_num)));
        // A paragraph with no comments shows the empty view.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void postingAParagraphComment() {
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        SectionsActivity sections = ReaderRig.catalogue(book(3, "长安夜雨", 1));
        ReaderRig.tapRow(sections, 2);
        NovelReadActivity reader = ReaderRig.read(shadowOf(sections).getNextStartedActivity(), "第2章 铜镜");
        ReaderRig.tapParagraph(reader, 2);
        // The count is read first, because comments posted in other tests may already be stored on
        // the server.
        int before = count(reader);

        // Sending an empty input is stopped on the device with a toast, and no request is sent.
        AppRig.tap(reader.findViewById(R.id.tv_send));
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        BookCommentsJobTest.emojiGrid(reader);
        EditText input = reader.findViewById(R.id.et_content);
        input.setText("镜背的印记藏在哪里？");
        AppRig.tap(reader.findViewById(R.id.tv_send));
        AppRig.waitUntil("the new comment", () -> ("本段吐槽(+" + (before + 1) + ")").equals(text(reader, R.id.tv_comment_num)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // On success the input is cleared, its hint is restored and the new comment is the top
        // row.
        assertEquals("", input.getText().toString());
        assertEquals("输入评论内容", input.getHint().toString());
        assertEquals("镜背的印记藏在哪里？", text(row(reader, 0), R.id.tv_content));
        // The page marker for the paragraph shows the new total as well.
        ReaderRig.waitPage(reader, "\n" + (before + 1) + "\n");
    }

    @Test
    public void anotherParagraphShowsItsOwnFirstPageAfterALoadMore() {
        AppRig.newReader();
        NovelReadActivity reader = ReaderRig.read(book(3, "长安夜雨", 1), "第1章 更鼓三声");
        Service service = Api.getInstance().getService(Service.class);
        // Eleven comments are posted straight through the Service, one more than the first page
        // shows.
        for (int i = 1; i <= 11; i++) {
            assertTrue(service.comment_section_add(3, "更鼓第" + i + "声", reader.section_id, 1).blockingFirst().isOk());
        }
        ReaderRig.tapParagraph(reader, 1);
        // The label reads 10 after the first page and 11 after loading more, so it follows the
        // rows that have loaded.
        AppRig.waitUntil("the first page", () -> "本段吐槽(+10)".equals(text(reader, R.id.tv_comment_num)));
        ((RefreshLayout) reader.findViewById(R.id.refreshLayout)).autoLoadMore();
        AppRig.waitUntil("the second page", () -> "本段吐槽(+11)".equals(text(reader, R.id.tv_comment_num)));
        // Three seconds of idling let the load-more finish before the panel is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        AppRig.tap(reader.findViewById(R.id.iv_back_comment));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ReaderRig.tapParagraph(reader, 2);
        // Waits for the label to leave 11 and then requires 0, so the second paragraph starts from
        // its own first page and not from the first paragraph's paging state.
        AppRig.waitUntil("paragraph 2's comments", () -> !"本段吐槽(+11)".equals(text(reader, R.id.tv_comment_num)));
        assertEquals("本段吐槽(+0)", text(reader, R.id.tv_comment_num));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aParagraphCommentThatFailsToSendSaysSo() {
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        NovelReadActivity reader = ReaderRig.read(book(6, "万古神渊", 1), "第1章 醒来");
        ReaderRig.tapParagraph(reader, 2);
        count(reader);
        EditText input = reader.findViewById(R.id.et_content);
        input.setText("网断了还能评吗");
        // The send is made while the server is down and the test waits for the network error.
        // Afterwards no loading indicator remains and the typed text is kept so it can be sent
        // again.
        AppRig.whileDown(() -> {
            AppRig.tap(reader.findViewById(R.id.tv_send));
            AppRig.waitForNetworkError();
        });
        assertFalse(BookDetailJobTest.loading());
        assertEquals("网断了还能评吗", input.getText().toString());
    }

    @Test
    public void likingAndDislikingAParagraphComment() {
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        NovelReadActivity reader = ReaderRig.read(book(6, "万古神渊", 1), "第1章 醒来");
        ReaderRig.tapParagraph(reader, 3);
        AppRig.waitUntil("the comment", () -> row(reader, 0) != null
                && "这些古老文字后面会解开吗".equals(text(row(reader, 0), R.id.tv_content)));
        // The starting counts are read from the checkbox labels, because earlier runs may have
        // voted already.
        int likes = Integer.parseInt(text(row(reader, 0), R.id.ck_like));
        int dislikes = Integer.parseInt(text(row(reader, 0), R.id.ck_dislike));

        AppRig.tap(row(reader, 0).findViewById(R.id.ll_like));
        AppRig.waitUntil("the like", () -> ((CheckBox) row(reader, 0).findViewById(R.id.ck_like)).isChecked());
        assertEquals(likes + 1, Integer.parseInt(text(row(reader, 0), R.id.ck_like)));

        // A dislike replaces the like: the like is unchecked and its count returns to the starting
        // value, while the dislike count rises by one.
        AppRig.tap(row(reader, 0).findViewById(R.id.ll_dislike));
        AppRig.waitUntil("the dislike", () -> ((CheckBox) row(reader, 0).findViewById(R.id.ck_dislike)).isChecked());
        assertFalse(((CheckBox) row(reader, 0).findViewById(R.id.ck_like)).isChecked());
        assertEquals(likes, Integer.parseInt(text(row(reader, 0), R.id.ck_like)));
        assertEquals(dislikes + 1, Integer.parseInt(text(row(reader, 0), R.id.ck_dislike)));
    }
}
