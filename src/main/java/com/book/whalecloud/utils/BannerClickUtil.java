package com.book.whalecloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.book.model.BookIndexNew;
import com.book.whalecloud.ui.main.WebViewActivity;

/**
 * Opens the target of a home carousel item. Its content is either a book id (all digits), which
 * opens the book's detail page, or a web address, which opens in the in-app browser. An item with
 * empty content opens nothing.
 */
public class BannerClickUtil {

    public static void bannerClick(BookIndexNew item, Context context) {
        if (item == null) {
            return;
        }
        if (context == null) {
            context = EnjoyApplication.getInstance();
        }
        String content = item.getContent() == null ? "" : item.getContent().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isDigitsOnly(content)) {
            int bookId;
            try {
                bookId = Integer.parseInt(content);
            } catch (NumberFormatException e) {
                return;
            }
            Intent intent = new Intent(context, NovelDetailActivity.class);
            intent.putExtra("data_id", bookId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            WebViewActivity.jumpInnerWeb(context, "", content);
        }
    }
}
