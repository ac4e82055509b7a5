/*
 * Shows each CustomModel as a single image in the item_image layout, using the drawable id the
 * model carries.
 */
package com.book.whalecloud.ui.book.adapter;

import androidx.annotation.Nullable;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.mine.model.CustomModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<CustomModel, BaseViewHolder> {

    public EmojiAdapter(@Nullable List<CustomModel> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomModel item) {
        // A null item leaves the recycled view's image as it was.
        if (item != null) {
            helper.setImageResource(R.id.iv, item.getResId());
        }
    }
}
