/*
 * Binds NovelModel rows into a layout chosen by the caller. It reads the views iv_cover, tv_title,
 * tv_label and tv_intro from that layout and fills them with the rounded cover, name, label and
 * intro.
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

public class NovelMainRecommendAdapter extends BaseQuickAdapter<NovelModel, BaseViewHolder> {
    public NovelMainRecommendAdapter(int layout, List<NovelModel> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NovelModel model) {
        if (model != null) {
            if (!TextUtils.isEmpty(model.getCover_image()))
                GlideUtils.loadRound(model.getCover_image(), (ImageView) holder.getView(R.id.iv_cover), 10);
            if (!TextUtils.isEmpty(model.getName()))
                holder.setText(R.id.tv_title, model.getName());
            if (!TextUtils.isEmpty(model.getBook_label()))
                holder.setText(R.id.tv_label, model.getBook_label());
            // The intro gets a "简介：" prefix, so intro "abc" shows as "简介：abc". Like the other
            // fields, it is skipped when empty, which leaves the view's previous text.
            if (!TextUtils.isEmpty(model.getIntro()))
                holder.setText(R.id.tv_intro, "简介：" + model.getIntro());
        }
    }
}
