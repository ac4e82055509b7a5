/*
 * Supplies the ReaderView with chapter data: a cache key and title for each directory item, the
 * GET request that fetches a book page with the user's token, and readable text built from the
 * chapter's HTML. Chapter content is stripped of spaces and tags, tidied into indented lines, and
 * converted to traditional characters when the stored typeface setting is 1.
 */
package com.book.whalecloud.ui.book.adapter;

import android.text.TextUtils;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.ui.book.model.NovelContentModel;
import com.book.whalecloud.utils.UserLocalData;
import com.glong.reader.DirectionItem;
import com.glong.reader.util.Request;
import com.glong.reader.widget.ReaderView;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import taobe.tec.jcc.JChineseConvertor;

public class MyReaderAdapter extends ReaderView.Adapter<DirectionItem, NovelContentModel> {

    @Override
    public String obtainCacheKey(DirectionItem directionItem) {
        // The key is the item's id followed by the fixed text userId, so id 12 gives 12userId.
        return directionItem.getId() + "userId";
    }

    @Override
    public String obtainChapterName(DirectionItem directionItem) {
        return directionItem.getTitle();
    }

    @Override
    public String obtainChapterContent(NovelContentModel novelContentModel) {
        if (novelContentModel != null && novelContentModel.getData() != null) {
            String html = novelContentModel.getData().getContent();

            //过滤内容中的空格
            html = html == null ? null : html.replaceAll("　", "").replaceAll(" ", "");

            String content = null;
            if (!TextUtils.isEmpty(html)) {
                //过滤HTML
                content = getHTMLStr(html.replaceAll("&nbsp;", ""));
                // For "<p>A</p><p></p><p>B</p>" the tag pass gives "  A\n  \n  B\n". These steps
                // collapse repeated newlines and spaces, then drop each indent followed by a
                // newline, leaving "  A\n  B\n".
                content = content.replaceAll("\n+", "\n");
                content = content.replaceAll("  +", "  ");
                if (content.startsWith("  \n")) {
                    content = content.replaceFirst("  \n", "");
                }
                content = content.replaceAll("  \n", "");

                //繁简转换
                if (UserLocalData.getBookTypeFace() == 1) {
                    // If conversion throws, the stack trace is printed and the unconverted text is
                    // returned.
                    try {
                        content = JChineseConvertor.getInstance().s2t(content);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return content;
        }

        return null;
    }

    /**
     * Case-insensitively maps <br/> and </p> to newlines and <p> to a two-space indent, then
     * removes any remaining tag; the order matters because the last pattern would otherwise
     * swallow the paragraph tags.
     */
    private String getHTMLStr(String content) {
        Pattern pat = Pattern.compile("<br/>", Pattern.CASE_INSENSITIVE);
        Matcher mat = pat.matcher(content);
        String dsr = mat.replaceAll("\n");

        pat = Pattern.compile("</p>", Pattern.CASE_INSENSITIVE);
        mat = pat.matcher(dsr);
        dsr = mat.replaceAll("\n");

        pat = Pattern.compile("<p>", Pattern.CASE_INSENSITIVE);
        mat = pat.matcher(dsr);
        dsr = mat.replaceAll("  ");

        pat = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        mat = pat.matcher(dsr);
        dsr = mat.replaceAll("");
        return dsr;
    }

    @Override
    public Request requestParams(DirectionItem directionItem) {
        // Sends a GET with the app token in the Authorization header and the item's book id and
        // page as query parameters.
        return new Request.Builder()
                .baseUrl("https://api.bookreader.example/web/books/read")
                .addHeader("Authorization", EnjoyApplication.getInstance().getToken())
                .addUrlParams("books_id", directionItem.getBook_id())
                .addUrlParams("page", directionItem.getPage())
                .get()
                .build();
    }

    @Override
    public NovelContentModel downLoad(DirectionItem item) {
        return null;
    }
}
