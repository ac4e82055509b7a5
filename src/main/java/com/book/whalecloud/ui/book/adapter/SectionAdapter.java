/*
 * Shows each chapter of a book's directory as a row with its title and a lock state icon based on
 * whether the chapter is paid and whether it has been bought.
 */
package com.book.whalecloud.ui.book.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.book.whalecloud.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.glong.reader.DirectionItem;

import java.util.List;

public class SectionAdapter extends BaseQuickAdapter<DirectionItem, BaseViewHolder> {

    public SectionAdapter(@Nullable List<DirectionItem> data) {
        super(R.layout.item_expand_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DirectionItem item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getTitle()))
                helper.setText(R.id.tv_name, item.getTitle());

            // A chapter with is_pay 1 gets a status icon, unlocked when is_order is 1 and locked
            // otherwise. For a free chapter the icon's visibility is set the other way.
            if (item.getIs_pay() == 1) {
                helper.setGone(R.id.iv_status, true);
                if (item.getIs_order() == 1) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_novel_unlock);
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_novel_lock);
                }
            } else {
                helper.setGone(R.id.iv_status, false);
            }
        }
    }
}
