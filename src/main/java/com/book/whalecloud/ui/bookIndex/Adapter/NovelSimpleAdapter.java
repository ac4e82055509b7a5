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
 * Binds the cover, title and label into a layout chosen by the caller.
 */
public class NovelSimpleAdapter extends BaseQuickAdapter<NovelModel, BaseViewHolder> {

    public NovelSimpleAdapter(int layout, List<NovelModel> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NovelModel item) {
        // Blank fields are skipped and leave the recycled view's earlier content.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getCover_image()))
                GlideUtils.loadRound(item.getCover_image(), (ImageView) helper.getView(R.id.iv_cover), 10);
            if (!TextUtils.isEmpty(item.getName()))
                helper.setText(R.id.tv_title, item.getName());
            if (!TextUtils.isEmpty(item.getBook_label()))
                helper.setText(R.id.tv_label, item.getBook_label());
        }
    }
}
