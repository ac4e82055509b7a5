/*
 * Binds ranked book entries into rows: cover, author avatar, title, label, word count and author
 * name, plus a medal image on the first three rows.
 */
package com.book.whalecloud.ui.ranking;

import android.text.TextUtils;
import android.widget.ImageView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.model.RankItem;
import com.book.whalecloud.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RankListAdapter extends BaseQuickAdapter<RankItem, BaseViewHolder> {

    public RankListAdapter(List<RankItem> data) {
        super(R.layout.item_novel_rank, data);
    }

    /**
     * Each field is written from its value when non-empty, and emptied otherwise, so a recycled
     * view does not keep what it showed for another book.
     */
    @Override
    protected void convert(BaseViewHolder helper, RankItem item) {
        // A null item leaves the row exactly as it was last bound.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getCover_image())) {
                // The cover is loaded through GlideUtils.loadRound with a radius argument of 10.
                // The avatar below uses the plain load.
                GlideUtils.loadRound(item.getCover_image(), (ImageView) helper.getView(R.id.iv_cover),10);
            } else {
                ((ImageView) helper.getView(R.id.iv_cover)).setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(item.getAuthor_avatar())) {
                GlideUtils.load(item.getAuthor_avatar(), (ImageView) helper.getView(R.id.iv_author_head));
            } else {
                ((ImageView) helper.getView(R.id.iv_author_head)).setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_title, item.getName());
            } else {
                helper.setText(R.id.tv_title, "");
            }

            if (!TextUtils.isEmpty(item.getBook_label())) {
                helper.setText(R.id.tv_label, item.getBook_label());
            } else {
                helper.setText(R.id.tv_label, "");
            }

            // The raw string gets the 万字 suffix appended with no scaling, so "12.5" is shown as
            // "12.5万字".
            if (!TextUtils.isEmpty(item.getTotal_words())) {
                helper.setText(R.id.tv_total_words, item.getTotal_words() + "万字");
            } else {
                helper.setText(R.id.tv_total_words, "");
            }
            if (!TextUtils.isEmpty(item.getAuthor())) {
                helper.setText(R.id.tv_author_name, item.getAuthor());
            } else {
                helper.setText(R.id.tv_author_name, "");
            }

            // The medal comes from the row's layout position, not from a rank field of the item.
            // Positions 0, 1 and 2 get the top1, top2 and top3 images with setGone's flag set to
            // true. Every later row passes false and keeps whatever image it last had.
            switch (helper.getLayoutPosition()) {
                case 0:
                    helper.setImageResource(R.id.iv_rank, R.drawable.ic_rank_top1);
                    helper.setGone(R.id.iv_rank, true);
                    break;
                case 1:
                    helper.setImageResource(R.id.iv_rank,R.drawable.ic_rank_top2);
                    helper.setGone(R.id.iv_rank, true);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_rank,R.drawable.ic_rank_top3);
                    helper.setGone(R.id.iv_rank, true);
                    break;
                default:
                    helper.setGone(R.id.iv_rank, false);
            }

        }
    }
}
