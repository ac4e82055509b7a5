/*
 * Fills the fixed item_novel_customer_book row with a recommended book's cover and title for each
 * BookItem. The layout is set in the constructor, so callers pass only the data.
 */
package com.book.whalecloud.ui.bookIndex.Adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.BookRecommendList;
import com.book.whalecloud.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @desc 推荐
 */
public class RecommendBookAdapter extends BaseQuickAdapter<BookRecommendList.BookItem, BaseViewHolder> {
    public RecommendBookAdapter(@Nullable List<BookRecommendList.BookItem> data) {
        super(R.layout.item_novel_customer_book, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookRecommendList.BookItem item) {
        //推荐
        if (item != null) {
            // An empty cover or title skips that view, so a recycled row keeps what an earlier
            // item left there. Unlike the VIP list, the cover is loaded with GlideUtils.load and
            // no rounding.
            if (!TextUtils.isEmpty(item.getCover_image())) {
                GlideUtils.load(item.getCover_image(), (ImageView) helper.getView(R.id.iv_cover));
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_title, item.getTitle());
            }
        }
    }
}
