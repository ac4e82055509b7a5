/*
 * Binds comment rows that have like and dislike controls, but leaves handling of those taps to the
 * owner. addOnClickListener registers ll_like and ll_dislike so their taps reach the adapter's
 * child-click listener, and this adapter sends no request itself. The checkbox states come from
 * my_like_status, and the counts come from like_num and black_num.
 */
package com.book.whalecloud.ui.book.adapter;

import android.text.TextUtils;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.ResourceUtils;
import com.book.whalecloud.view.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookCommentProgramAdapter extends BaseQuickAdapter<BookCommentsModel.CommentItem, BaseViewHolder> {

    public BookCommentProgramAdapter(List<BookCommentsModel.CommentItem> data) {
        // The layout is fixed here, unlike the other comment adapters, which take it from the
        // caller.
        super(R.layout.item_book_comment_program, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final BookCommentsModel.CommentItem item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getNickname())) {
                helper.setText(R.id.tv_name, item.getNickname());
            }
            if (!TextUtils.isEmpty(item.getCre_time())) {
                helper.setText(R.id.tv_time, item.getCre_time());
            }
            // Content uses disposeText, with the give title when present and 100.0F otherwise.
            if (!TextUtils.isEmpty(item.getContent())) {
                if (!TextUtils.isEmpty(item.getGive_title())) {
                    helper.setText(R.id.tv_content, EnjoyApplication.getInstance().disposeText(item.getContent(), item.getGive_title()));
                } else {
                    helper.setText(R.id.tv_content, EnjoyApplication.getInstance().disposeText(item.getContent(), 100.0F));
                }
            }

            helper.setGone(R.id.tv_author, item.getIs_author() == 1);
            helper.setImageResource(R.id.iv_level, ResourceUtils.getLevelImageResId(item.getLevel()));

            if (!TextUtils.isEmpty(item.getAvatar())) {
                GlideUtils.load(item.getAvatar(), helper.<CircleImageView>getView(R.id.iv_head));
            } else {
                helper.setImageResource(R.id.iv_head, R.drawable.default_head);
            }

            helper.addOnClickListener(R.id.ll_like);
            helper.addOnClickListener(R.id.ll_dislike);
            if (item.getLike_info() != null) {
                // Status 0, 1 and 2 each set both checkboxes; any other value leaves them as they
                // were.
                switch (item.getLike_info().getMy_like_status()) {
                    case 0://未点过赞和踩
                        helper.setChecked(R.id.ck_like, false);
                        helper.setChecked(R.id.ck_dislike, false);
                        break;
                    case 1://点赞
                        helper.setChecked(R.id.ck_like, true);
                        helper.setChecked(R.id.ck_dislike, false);
                        break;
                    case 2://踩
                        helper.setChecked(R.id.ck_like, false);
                        helper.setChecked(R.id.ck_dislike, true);
                        break;
                }
                // Counts are set only when like info exists.
                helper.setText(R.id.ck_like, "" + item.getLike_info().getLike_num());
                helper.setText(R.id.ck_dislike, "" + item.getLike_info().getBlack_num());
            }
        }
    }
}
