/*
 * Binds NovelModel rows into the item_novel_good layout of a BaseQuickAdapter list: the cover
 * image rounded with radius 10 through GlideUtils, the title and the label text.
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

public class NovelGoodAdapter extends BaseQuickAdapter<NovelModel, BaseViewHolder> {
    public NovelGoodAdapter(List<NovelModel> data) {
        super(R.layout.item_novel_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NovelModel item) {
        // Each field is written only when non-empty; an empty cover, name or label leaves that
        // view as it was last bound.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getCover_image()))
                GlideUtils.loadRound(item.getCover_image(), (ImageView) helper.getView(R.id.iv_cover), 10);
            if (!TextUtils.isEmpty(item.getName()))
                helper.setText(R.id.tv_title, item.getName());
            if (!TextUtils.isEmpty(item.getBook_label()))
                helper.setText(R.id.tv_labels, item.getBook_label());
        }
    }
}
