/*
 * Binds rank categories into a list and highlights one of them. The row whose adapter position
 * equals selectIndex gets a blue background and white text. Every other row gets no background and
 * dark gray text.
 */
package com.book.whalecloud.ui.ranking;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.book.whalecloud.R;
import com.book.whalecloud.base.model.RankCategory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RankCategoryListAdapter extends BaseQuickAdapter<RankCategory, BaseViewHolder> {
    /**
     * Starts at 0, so the first category shows as selected before any click. Setting it does not
     * redraw anything, so callers must notify the adapter afterwards.
     */
    private int selectIndex = 0;

    public RankCategoryListAdapter(List<RankCategory> data) {
        super(R.layout.adapter_ranking_category_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankCategory item) {
        helper.setText(R.id.rank_title, item.getName());
        TextView textView = helper.getView(R.id.rank_title);
        if (selectIndex == helper.getAdapterPosition()) {
            textView.setBackground(ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.shape_blue_irregular_background));
            helper.setTextColor(R.id.rank_title, ContextCompat.getColor(helper.itemView.getContext(),R.color.white));
        } else {
            // The background is cleared explicitly because recycled rows may still carry the
            // highlight from an earlier binding.
            textView.setBackground(null);
            helper.setTextColor(R.id.rank_title, Color.parseColor("#333333"));
        }
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
