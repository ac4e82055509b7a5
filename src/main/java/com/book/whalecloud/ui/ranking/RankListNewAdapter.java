/*
 * Binds each novel record to a row of the item_novel_classify layout for a ranked list. Every text
 * and image field is written on both the filled and the empty branch, because rows are recycled
 * and a skipped write would leave the previous book's data showing. The row's layout position
 * decides the rank badge: the first three rows each get their own drawable, and all later rows
 * hide the badge.
 */
package com.book.whalecloud.ui.ranking;

import android.text.TextUtils;
import android.widget.ImageView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RankListNewAdapter extends BaseQuickAdapter<NovelModel, BaseViewHolder> {

    public RankListNewAdapter(List<NovelModel> dataList) {
        super(R.layout.item_novel_classify, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, NovelModel item) {
        // A null item leaves the recycled row exactly as its last binding left it.
        if (item != null) {
            // 小说封面
            if (!TextUtils.isEmpty(item.getCover_image())) {
                // An empty cover URL clears the image instead of loading one, so no stale cover
                // stays on a reused row.
                GlideUtils.loadRound(item.getCover_image(), (ImageView) helper.getView(R.id.iv_cover), 10);
            } else {
                ((ImageView) helper.getView(R.id.iv_cover)).setImageDrawable(null);
            }
            // 作者头像
            if (!TextUtils.isEmpty(item.getAuthor_avatar())) {
                GlideUtils.load(item.getAuthor_avatar(), (ImageView) helper.getView(R.id.iv_author_head));
            } else {
                // Without an avatar URL the bundled default head image is shown.
                helper.setImageResource(R.id.iv_author_head, R.drawable.default_head);
            }
            // 标题
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_title, item.getName());
            } else {
                helper.setText(R.id.tv_title, "");
            }
            // 简介
            if (!TextUtils.isEmpty(item.getIntro())) {
                helper.setText(R.id.tv_intro, item.getIntro());
            } else {
                helper.setText(R.id.tv_intro, "");
            }
            if (!TextUtils.isEmpty(item.getBook_label())) {
                helper.setText(R.id.tv_label, item.getBook_label());
            } else {
                helper.setText(R.id.tv_label, "");
            }
            // 作者名字
            if (!TextUtils.isEmpty(item.getAuthor())) {
                helper.setText(R.id.tv_author_name, item.getAuthor());
            } else {
                helper.setText(R.id.tv_author_name, "");
            }
            // Positions 0, 1 and 2 pick ic_classify1 to ic_classify3. setGone with true makes the
            // badge visible and with false hides it, so position 5, for example, falls to default
            // and shows no badge. The layout position counts every row in the RecyclerView, header
            // rows included.
            switch (helper.getLayoutPosition()) {
                case 0:
                    helper.setImageResource(R.id.iv_rank, R.drawable.ic_classify1);
                    helper.setGone(R.id.iv_rank, true);
                    break;
                case 1:
                    helper.setImageResource(R.id.iv_rank, R.drawable.ic_classify2);
                    helper.setGone(R.id.iv_rank, true);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_rank, R.drawable.ic_classify3);
                    helper.setGone(R.id.iv_rank, true);
                    break;
                default:
                    helper.setGone(R.id.iv_rank, false);
                    break;
            }
        }
    }
}
