/*
 * Binds comment rows for a book, filling name, time, content, author tag, level icon, reply and
 * like counts, and avatar from each CommentItem. Content goes through
 * EnjoyApplication.disposeText, with the give title when present and 100.0F otherwise. Tapping the
 * reply count opens BookCommentReplyActivity with the comment serialized to JSON plus book_id.
 * Tapping like sends the opposite state to comment_like. An ok reply posts EventUpdateComment,
 * updates the item's like status and count in memory and re-binds the row, while code 1002 opens
 * the login guide.
 */
package com.book.whalecloud.ui.book.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.BookCommentReplyActivity;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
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

import org.greenrobot.eventbus.EventBus;

public class BookCommentAdapter extends BaseQuickAdapter<BookCommentsModel.CommentItem, BaseViewHolder> {

    public BookCommentAdapter(int layoutResId, List<BookCommentsModel.CommentItem> data) {
        super(layoutResId, data);
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    /**
     * Set by the owning screen and only forwarded as the data_id extra to the reply screen; it
     * stays 0 if never set.
     */
    private int book_id;

    @Override
    protected void convert(BaseViewHolder helper, final BookCommentsModel.CommentItem item) {
        // Each text view is set only when its value is non-empty, and each count only when its
        // object exists.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getNickname())) {
                helper.setText(R.id.tv_name, item.getNickname());
            }
            if (!TextUtils.isEmpty(item.getCre_time())) {
                helper.setText(R.id.tv_time, item.getCre_time());
            }
            if (!TextUtils.isEmpty(item.getContent())) {
                if (!TextUtils.isEmpty(item.getGive_title())) {
                    helper.setText(R.id.tv_content, EnjoyApplication.getInstance().disposeText(item.getContent(), item.getGive_title()));
                } else {
                    helper.setText(R.id.tv_content, EnjoyApplication.getInstance().disposeText(item.getContent(), 100.0F));
                }

            }
            // Visibility of the author tag depends on is_author being 1.
            helper.setGone(R.id.tv_author, item.getIs_author() == 1);
            helper.setImageResource(R.id.iv_level, ResourceUtils.getLevelImageResId(item.getLevel()));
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

            // Listeners are created anew on each bind and capture this item, so a recycled row
            // acts on the comment it currently shows.
            helper.setOnClickListener(R.id.tv_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, BookCommentReplyActivity.class);
                    // fastjson converts the item to a JSONObject, so the whole comment can travel
                    // as a single string extra.
                    intent.putExtra("data_content", ((JSONObject) (JSONObject.toJSON(item))).toJSONString());
                    intent.putExtra("data_id",book_id);
                    mContext.startActivity(intent);
                }
            });
            helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A comment without like info shows no like state, so there is none to toggle.
                    if (item.getLike_info() == null) return;
                    // Requests the opposite of the current state: status 1 asks for 0, and any
                    // other status asks for 1.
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
                                        // Other subscribers are told that a comment changed, and
                                        // this happens only on an ok reply.
                                        EventBus.getDefault().post(new EventUpdateComment());
                                        // The row takes the state asked for once the server confirms,
                                        // so a second tap sent before this reply moves the count no
                                        // further.
                                        if (0 == like && 1 == item.getLike_info().getMy_like_status()) {
                                            // Example: status 1 with 12 likes sends like = 0; the
                                            // ok reply then sets status 0 and the count to 11.
                                            item.getLike_info().setMy_like_status(0);
                                            item.getLike_info().setLike_num(item.getLike_info().getLike_num() - 1);
                                        } else if (1 == like && 1 != item.getLike_info().getMy_like_status()) {
                                            item.getLike_info().setMy_like_status(1);
                                            // Any status other than 1 becomes 1, and the count
                                            // goes up by one.
                                            item.getLike_info().setLike_num(item.getLike_info().getLike_num() + 1);
                                        }


                                        // Re-binds just this row so the checkbox and count show
                                        // the new values; the layout position is read when the
                                        // reply arrives.
                                        notifyItemChanged(helper.getLayoutPosition());
                                    } else if (result.getCode() == 1002) {
                                        // Code 1002 opens the login guide instead of changing
                                        // anything.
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
