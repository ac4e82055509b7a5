/*
 * Binds each saved NovelModel into an item_book_shelf row with cover, title, reading progress,
 * serial status, pin icon, and a check icon shown only in edit mode. The fragment sets show_edit
 * and then redraws the rows. It also receives taps on the pin, check, delete and row views that
 * are registered here. Each row is a SwipeLayout whose open or closed state hides or shows
 * tv_more. Every branch writes its view on both paths, so recycled rows do not keep another book's
 * values.
 */
package com.book.whalecloud.ui.bookShelf;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.book.whalecloud.R;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class NovelShelfAdapter extends BaseQuickAdapter<NovelModel, BaseViewHolder> {

    /**
     * Edit-mode flag read on every bind. Rows already on screen follow a change only after
     * notifyDataSetChanged.
     */
    private boolean show_edit;

    public boolean isShow_edit() {
        return show_edit;
    }

    public void setShow_edit(boolean show_edit) {
        this.show_edit = show_edit;
    }

    public NovelShelfAdapter(@Nullable List<NovelModel> data) {
        super(R.layout.item_book_shelf, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NovelModel item) {
        if (item != null) {
            // An empty cover clears the image, so a recycled row does not show another book's
            // cover.
            if (!TextUtils.isEmpty(item.getCover_image())) {
                GlideUtils.loadRound(item.getCover_image(), (ImageView) helper.getView(R.id.iv_cover), 10);
            } else {
                ((ImageView) helper.getView(R.id.iv_cover)).setImageDrawable(null);
            }
            // The chapter read so far when page is at least 1; otherwise the layout's "未开始阅读",
            // so a recycled row does not keep another book's text.
            if (item.getPage() >= 1) {
                helper.setText(R.id.tv_read_status, "已阅读至第" + item.getPage() + "章");
            } else {
                helper.setText(R.id.tv_read_status, "未开始阅读");
            }
            if (!TextUtils.isEmpty(item.getSerial_status())) {
                helper.setText(R.id.tv_novel_status, item.getSerial_status());
            } else {
                helper.setText(R.id.tv_novel_status, "");
            }

            // A positive top_time marks a pinned book and shows the cancel icon. Zero or less
            // shows the pin icon.
            if (item.getTop_time() > 0) {
                helper.setImageResource(R.id.iv_set_top,R.drawable.ic_shelf_set_top_cancel);
            }else{
                helper.setImageResource(R.id.iv_set_top,R.drawable.ic_shelf_set_top);
            }

            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_title, item.getName());
            } else {
                helper.setText(R.id.tv_title, "");
            }
            // The check icon is visible only in edit mode. Its drawable follows the item's select
            // flag either way.
            helper.setGone(R.id.iv_check,show_edit);
            helper.setImageResource(R.id.iv_check,item.isSelect()?R.drawable.ic_shelf_sel:R.drawable.ic_shelf_normal);
            // These ids are registered for the fragment's item-child click listener, which
            // switches on them.
            helper.addOnClickListener(R.id.iv_set_top);
            helper.addOnClickListener(R.id.iv_check);
            helper.addOnClickListener(R.id.iv_delete);
            helper.addOnClickListener(R.id.ll_parent);

            SwipeLayout swipeLayout = helper.getView(R.id.swipe);

            // tv_more is hidden while the row is swiped open and shown again once it closes. The
            // listener of the row's earlier bind is dropped first.
            swipeLayout.removeAllSwipeListener();
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    helper.setVisible(R.id.tv_more,false);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    helper.setVisible(R.id.tv_more,true);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });




        }
    }
}
