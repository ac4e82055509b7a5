/*
 * Binds each NovelModel in the list into a row of the layout given to the constructor, showing the
 * book's cover with rounded corners and its name.
 */
package com.book.whalecloud.ui.bookIndex.Adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.book.whalecloud.R;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @desc VIP列表
 */
public class NovelVipAdapter extends BaseQuickAdapter<NovelModel, BaseViewHolder> {
    public NovelVipAdapter(int layoutResId, @Nullable List<NovelModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NovelModel item) {
        // A null item, or an empty cover or name, leaves those views as they were, so a recycled
        // row can keep an earlier book's cover or title.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getCover_image())) {
                GlideUtils.loadRound(item.getCover_image(), (ImageView) helper.getView(R.id.iv_cover), 10);
            }
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_title, item.getName());
            }
        }
    }
}
