package com.book.whalecloud.ui.bookIndex.Adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds a novel into item_novel_update. The label view is shown or hidden depending on the data.
 */
public class NovelUpdateAdapter extends BaseQuickAdapter<NovelModel, BaseViewHolder> {
    public NovelUpdateAdapter(List<NovelModel> data) {
        super(R.layout.item_novel_update, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NovelModel item) {
        // The cover, avatar, intro and title are written only when non-empty, so a recycled row
        // keeps older values otherwise.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getCover_image())) {
                GlideUtils.loadRound(item.getCover_image(), (ImageView) helper.getView(R.id.iv_cover), 10);
            }
            if (!TextUtils.isEmpty(item.getAuthor_avatar())) {
                GlideUtils.loadRound(item.getAuthor_avatar(), (ImageView) helper.getView(R.id.iv_author_head), 10);
            }
            // Always written. For example, author "B" with total_words 8 gives "B · 8" followed by
            // 万字.
            helper.setText(R.id.tv_desc, item.getAuthor() + " · " + item.getTotal_words() + "万字");
            if (!TextUtils.isEmpty(item.getIntro())) {
                helper.setText(R.id.tv_intro, item.getIntro());
            }
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_title, item.getName());
            }
            // Visibility is set in both branches, so a recycled row never keeps a label from an
            // earlier novel.
            if (!TextUtils.isEmpty(item.getBook_label())) {
                helper.setVisible(R.id.tv_labels, true);
                helper.setText(R.id.tv_labels, item.getBook_label());
            } else {
                helper.setVisible(R.id.tv_labels, false);
            }
        }
    }
}
