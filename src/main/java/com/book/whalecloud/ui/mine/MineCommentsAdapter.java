/*
 * Binds each MineCommentsList comment to an item_mine_comment row: text, time, author, like count
 * and, when present, the commented book. The like area toggles the user's like. A tap sends
 * comment_like with the opposite of the current status. Any response posts EventUpdateComment,
 * which MineCommentActivity answers by reloading from page 1, and an ok response also flips the
 * item's status and count locally and redraws its row.
 */
package com.book.whalecloud.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
import com.book.whalecloud.ui.mine.model.MineCommentsList;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineCommentsAdapter extends BaseQuickAdapter<MineCommentsList.CommentItem, BaseViewHolder> {


    public MineCommentsAdapter(List<MineCommentsList.CommentItem> data) {
        super(R.layout.item_mine_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineCommentsList.CommentItem item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getContent())) {
                if (!TextUtils.isEmpty(item.getGive_title())) {
                    // Content goes through EnjoyApplication.disposeText together with give_title
                    // when that is non-empty, otherwise together with 100.0F.
                    helper.setText(R.id.tv_content, EnjoyApplication.getInstance().disposeText(item.getContent(), item.getGive_title()));
                } else {
                    helper.setText(R.id.tv_content, EnjoyApplication.getInstance().disposeText(item.getContent(), 100.0F));
                }
            }
            if (!TextUtils.isEmpty(item.getCreate_time())) {
                helper.setText(R.id.tv_time, item.getCreate_time());
            }
            if (item.getUser() != null) {
                if (!TextUtils.isEmpty(item.getUser().getNickname())) {
                    helper.setText(R.id.tv_name, item.getUser().getNickname());
                }
                if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
                    GlideUtils.load(item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_head));
                }
            }
            if (item.getLike_info() != null) {
                // The label shows the count, e.g. like_num 5 gives 赞(5); the box is checked only
                // when my_like_status is 1.
                helper.setText(R.id.ck_like, "赞(" + item.getLike_info().getLike_num() + ")");
                helper.setChecked(R.id.ck_like, 1 == item.getLike_info().getMy_like_status());
            }
            if (item.getBook() != null) {
                // In this BaseViewHolder, setGone's boolean means visible: true shows ll_book and
                // false hides it.
                helper.setGone(R.id.ll_book, true);
                if (!TextUtils.isEmpty(item.getBook().getName())) {
                    helper.setText(R.id.tv_title, item.getBook().getName());
                }
                if (!TextUtils.isEmpty(item.getBook().getBook_label())) {
                    helper.setText(R.id.tv_label, item.getBook().getBook_label());
                }
                if (!TextUtils.isEmpty(item.getBook().getScore())) {
                    helper.setText(R.id.tv_score, item.getBook().getScore());
                }
                if (!TextUtils.isEmpty(item.getBook().getCover_image())) {
                    // The cover loads with its corners rounded by the value 10 passed to
                    // GlideUtils.loadRound.
                    GlideUtils.loadRound(item.getBook().getCover_image(), (ImageView) helper.getView(R.id.iv_cover), 10);
                }
            } else {
                helper.setGone(R.id.ll_book, false);
            }
            // Every bind sets a new listener, replacing the one left from an item the recycled row
            // showed before, and it captures this item.
            helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A comment without like info has no state to toggle.
                    if (item.getLike_info() == null) return;
                    // Status 1 sends 0 and any other status sends 1, so each tap asks for the
                    // opposite of what the row shows.
                    Api.getInstance().getService(Service.class)
                            .comment_like(item.getId(), 1 == item.getLike_info().getMy_like_status() ? 0 : 1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Result>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Result result) {
                                    // Posted before isOk is checked, so the list reloads even when
                                    // the server refuses; the server's msg is shown in either
                                    // case.
                                    EventBus.getDefault().post(new EventUpdateComment());
                                    ToastUtils.showSafeToast(result.getMsg());
                                    if (result.isOk()) {
                                        // Example: status 1 with like_num 5 becomes status 0 with
                                        // 4; status 0 with 5 becomes status 1 with 6.
                                        if (1 == item.getLike_info().getMy_like_status()) {
                                            item.getLike_info().setMy_like_status(0);
                                            item.getLike_info().setLike_num(item.getLike_info().getLike_num() - 1);
                                        } else {
                                            item.getLike_info().setMy_like_status(1);
                                            item.getLike_info().setLike_num(item.getLike_info().getLike_num() + 1);
                                        }
                                        // Rebinds the row at its current position, which reads the
                                        // changed like info into the label and checkbox.
                                        notifyItemChanged(helper.getLayoutPosition());
                                    }
                                }

                                // A failed request shows nothing and leaves the item as it was.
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
