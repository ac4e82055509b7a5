/*
 * Binds each reply under a book comment into a list row showing nickname, time, content, author
 * tag, level badge and avatar. A tap on the row goes to an optional ClickListener with the
 * replier's user id and nickname. The host sets the listener through setClickListener; the adapter
 * reads it only when a row is tapped, so it can be set or replaced at any time.
 */
package com.book.whalecloud.ui.book.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.ResourceUtils;
import com.book.whalecloud.view.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookCommentReplyAdapter extends BaseQuickAdapter<BookCommentsModel.CommentChild, BaseViewHolder> {

    /**
     * Null until setClickListener runs; while it is null, taps on rows do nothing.
     */
    ClickListener clickListener;

    public BookCommentReplyAdapter(int layoutResId, @Nullable List<BookCommentsModel.CommentChild> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BookCommentsModel.CommentChild item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getNickname()))
                helper.setText(R.id.tv_name, item.getNickname());

            if (!TextUtils.isEmpty(item.getCre_time()))
                helper.setText(R.id.tv_time, item.getCre_time());

            // Content is set only when it is non-empty. A reply aimed at another user with a
            // nickname gets a reply-to prefix and a different second argument to disposeText than
            // a plain reply.
            if (!TextUtils.isEmpty(item.getContent())) {
                if (item.getTo_user() != null && !TextUtils.isEmpty(item.getTo_user().getNickname())) {
                    // The third argument is the target nickname's length plus 3, the length of the
                    // 回复@ prefix, so it covers both prefix and nickname; for the nickname Tom it
                    // is 6.
                    helper.setText(R.id.tv_content, EnjoyApplication.getInstance().disposeText("回复@" +
                            item.getTo_user().getNickname() + item.getContent(), 70, item.getTo_user().getNickname().length() + 3, R.color.theme_color));
                } else {
                    helper.setText(R.id.tv_content, EnjoyApplication.getInstance().disposeText(
                            item.getContent(), 100));
                }
            }

            helper.setGone(R.id.tv_author, item.getIs_author() == 1);
            helper.setImageResource(R.id.iv_level, ResourceUtils.getLevelImageResId(item.getLevel()));

            // With no avatar URL the default head drawable is set explicitly, so a recycled row
            // does not keep the previous user's picture.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                GlideUtils.load(item.getAvatar(), (CircleImageView) helper.getView(R.id.iv_head));
            } else {
                helper.setImageResource(R.id.iv_head, R.drawable.default_head);
            }

            // The listener is attached to the whole row, not only the head view. It is set again
            // on every bind so the closure holds this row's item.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.ClickHead(item.getUser_id(), item.getNickname());
                    }
                }
            });
        }
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implemented by the host to learn which replier's row was tapped.
     */
    public interface ClickListener {
        void ClickHead(int userId, String nickName);
    }
}
