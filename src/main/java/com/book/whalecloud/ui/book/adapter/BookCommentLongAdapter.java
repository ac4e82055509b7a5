/*
 * Binds comment rows like BookCommentAdapter, but shows the content text unaltered and has no tap
 * that opens a reply screen. Name, time and content are set only when non-empty; the author tag,
 * level icon, reply count, like state and avatar follow the item. Tapping like sends the opposite
 * of the current like status to comment_like. An ok reply updates the item's status and count in
 * memory and re-binds the row, while code 1002 opens the login guide. No event is posted after a
 * like changes.
 */
package com.book.whalecloud.ui.book.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.ResourceUtils;
import com.book.whalecloud.view.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BookCommentLongAdapter extends BaseQuickAdapter<BookCommentsModel.CommentItem, BaseViewHolder> {

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    /**
     * Stored for the owning screen; nothing in this adapter reads it.
     */
    private int book_id;

    public BookCommentLongAdapter(int layoutResId, List<BookCommentsModel.CommentItem> data) {
        super(layoutResId, data);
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
            if (!TextUtils.isEmpty(item.getContent())) {
                // The content is shown as stored, without going through disposeText.
                helper.setText(R.id.tv_content, item.getContent());
            }

            helper.setGone(R.id.tv_author, item.getIs_author() == 1);
            helper.setImageResource(R.id.iv_level, ResourceUtils.getLevelImageResId(item.getLevel()));
            // Reply count is the size of the child list.
            if (item.getChild() != null) {
                helper.setText(R.id.tv_msg, "" + item.getChild().size());
            }
            if (item.getLike_info() != null) {
                helper.setText(R.id.ck_like, "" + item.getLike_info().getLike_num());
                helper.setChecked(R.id.ck_like, 1 == item.getLike_info().getMy_like_status());
            }

            if (!TextUtils.isEmpty(item.getAvatar())) {
                GlideUtils.load(item.getAvatar(), helper.<CircleImageView>getView(R.id.iv_head));
            } else {
                helper.setImageResource(R.id.iv_head, R.drawable.default_head);
            }

            // A fresh listener that captures this item is attached on each bind.
            helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A comment without like info shows no like state, so there is none to toggle.
                    if (item.getLike_info() == null) return;
                    // Status 1 requests 0; any other status requests 1.
                    final int like = 1 == item.getLike_info().getMy_like_status() ? 0 : 1;
                    Api.getInstance().getService(Service.class).comment_like(item.getId(), like).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Result>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Result result) {
                                    if (result.isOk()) {
                                        // The row takes the state asked for once the server confirms,
                                        // so a second tap sent before this reply moves the count no
                                        // further.
                                        if (0 == like && 1 == item.getLike_info().getMy_like_status()) {
                                            // Example: status 1 with 3 likes asks for 0; the ok
                                            // reply then sets status 0 and the count to 2.
                                            item.getLike_info().setMy_like_status(0);
                                            item.getLike_info().setLike_num(item.getLike_info().getLike_num() - 1);
                                        } else if (1 == like && 1 != item.getLike_info().getMy_like_status()) {
                                            // Status and count change only after an ok reply,
                                            // never before the request is sent.
                                            item.getLike_info().setMy_like_status(1);
                                            item.getLike_info().setLike_num(item.getLike_info().getLike_num() + 1);
                                        }


                                        // Only this row is re-bound, at its layout position when
                                        // the reply arrives.
                                        notifyItemChanged(helper.getLayoutPosition());
                                    } else if (result.getCode() == 1002) {
                                        // Code 1002 sends the user to the login guide; other
                                        // failures and errors change nothing.
                                        mContext.startActivity(new Intent(mContext, LoginGuideActivity.class));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            });
        }

    }
}
