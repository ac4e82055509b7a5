/*
 * Binds NovelModel rows into the item_novel_hot layout: a rounded cover and author avatar, a
 * combined author and word-count line, the intro and the title. Every view is written on each
 * bind, with a blank or default value when the field is empty, so no value carries over from
 * another book.
 */
package com.book.whalecloud.ui.bookIndex.Adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NovelHotAdapter extends BaseQuickAdapter<NovelModel, BaseViewHolder> {
    public NovelHotAdapter(List<NovelModel> data) {
        super(R.layout.item_novel_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NovelModel item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getCover_image())) {
                // An empty cover clears the image, and an empty avatar falls back to the
                // default_head drawable.
                GlideUtils.loadRound(item.getCover_image(), (ImageView) helper.getView(R.id.iv_cover), 10);
            } else {
                ((ImageView) helper.getView(R.id.iv_cover)).setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(item.getAuthor_avatar())) {
                GlideUtils.loadRound(item.getAuthor_avatar(), (ImageView) helper.getView(R.id.iv_author_head), 10);
            } else {
                helper.setImageResource(R.id.iv_author_head, R.drawable.default_head);
            }
            // Written without any check, with the count shown as given: author "X" with
            // total_words 12 gives "X · 12万字".
            helper.setText(R.id.tv_desc, item.getAuthor() + " · " + item.getTotal_words() + "万字");
            // An empty intro or title is emptied on the row, so a recycled row keeps no older text.
            if (!TextUtils.isEmpty(item.getIntro())) {
                helper.setText(R.id.tv_intro, item.getIntro());
            } else {
                helper.setText(R.id.tv_intro, "");
            }
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_title, item.getName());
            } else {
                helper.setText(R.id.tv_title, "");
            }
        }
    }
}
