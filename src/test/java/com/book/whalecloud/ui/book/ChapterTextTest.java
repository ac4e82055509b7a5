/*
 * Checks how MyReaderAdapter turns a chapter's HTML into reader text, switches to the traditional
 * script, and builds the request for a chapter page. The chapter helper wraps a content string in
 * a NovelContentModel so the adapter can be called directly, without a server or a screen.
 */
package com.book.whalecloud.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.ui.book.adapter.MyReaderAdapter;
import com.book.whalecloud.ui.book.model.NovelContentModel;
import com.book.whalecloud.utils.UserLocalData;
import com.glong.reader.DirectionItem;
import com.glong.reader.util.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule under job 19: MyReaderAdapter turns a chapter's HTML into the reader's paragraphs. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTextTest {

    /**
     * A null html gives a model whose data has no content, which the first test relies on.
     */
    private static NovelContentModel chapter(String html) {
        NovelContentModel.Data data = new NovelContentModel.Data();
        data.setContent(html);
        NovelContentModel model = new NovelContentModel();
        model.setData(data);
        return model;
    }

    @Test
    public void aChapterWithoutContentGivesNoText() {
        assertNull(new MyReaderAdapter().obtainChapterContent(chapter(null)));
    }

    @Test
    public void htmlBecomesIndentedParagraphsInTheChosenScript() {
        MyReaderAdapter adapter = new MyReaderAdapter();
        String html = "<p>　　更鼓敲过三声，&nbsp;长安的雨。</p><p></p><P>沈昭 提着灯笼<br />赶到<b>崇仁坊</b>。</P>";
        // Spaces and &nbsp; go, <p> opens a two-space indent, </p> and <br/> end a line, other
        // tags go, and an empty paragraph leaves nothing.
        assertEquals("  更鼓敲过三声，长安的雨。\n  沈昭提着灯笼\n赶到崇仁坊。\n", adapter.obtainChapterContent(chapter(html)));
        // Empty content and a model with no data both give null, as null content does.
        assertNull(adapter.obtainChapterContent(chapter("")));
        assertNull(adapter.obtainChapterContent(new NovelContentModel()));

        // Type face 1 selects the traditional script. Only the start of the text is compared, with
        // the text itself as the failure message.
        UserLocalData.putBookTypeFace(1);
        String traditional = adapter.obtainChapterContent(chapter(html));
        assertTrue(traditional, traditional.startsWith("  更鼓敲過三聲，長安的雨。\n  "));

        EnjoyApplication.getInstance().putToken("t0k3n");
        DirectionItem item = new DirectionItem();
        item.setBook_id(3);
        item.setPage(2);
        // The request carries the book id and page as query parameters and sends the stored token
        // as the raw Authorization header, with no prefix.
        Request request = adapter.requestParams(item);
        assertTrue(request.getUrl(), request.getUrl().endsWith("/web/books/read?books_id=3&page=2"));
        assertEquals("t0k3n", request.getHeaders().get("Authorization"));
    }
}
