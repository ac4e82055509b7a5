/*
 * Compound view that inflates customer_rank_view into itself and shows one fan-rank entry: avatar,
 * nickname and title text, plus a medal and matching avatar ring for ranks one to three. initView
 * finds the child views that setUserinfo later fills.
 */
package com.book.whalecloud.ui.book;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.BookRankModel;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.view.CircleImageView;

public class CustomerBookRankView extends LinearLayout {
    private View mView;

    /**
     * The constructors chain one into the next and each calls initView, so the one-argument form
     * runs it three times; the mView check makes only the first call inflate.
     */
    public CustomerBookRankView(Context context) {
        this(context, null);
        initView();
    }

    public CustomerBookRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public CustomerBookRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    CircleImageView iv_head;
    ImageView iv_rank;
    TextView tv_name;
    TextView tv_mark;

    public void initView() {
        if (mView == null) {
            // With this as the root, View.inflate attaches the layout here and returns this view,
            // so the lookups below search this view's own children.
            mView =  View.inflate (getContext(), R.layout.customer_rank_view, this);
            iv_head = (CircleImageView) mView.findViewById(R.id.iv_head);
            iv_rank = (ImageView) mView.findViewById(R.id.iv_rank);
            tv_name = (TextView) mView.findViewById(R.id.tv_name);
            tv_mark = (TextView) mView.findViewById(R.id.tv_mark);
        }
    }


    /**
     * Null or empty fields are skipped, so the view keeps whatever text or image it showed before
     * for them.
     */
    public void setUserinfo(BookRankModel.RankItem item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getFen_title())){
                tv_mark.setText(item.getFen_title());
            }
            if (item.getUser() != null) {
                if (!TextUtils.isEmpty(item.getUser().getNickname())) {
                    tv_name.setText(item.getUser().getNickname());
                }
                if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
                    GlideUtils.load(item.getUser().getAvatar(), iv_head);
                }

                    // The rank styling runs only when the entry has a user. An index of 1 to 3
                    // picks its medal and ring; any other index gets the default ring, and
                    // INVISIBLE hides the medal while keeping its space in the layout.
                    switch (item.getIndex()) {
                        case 1:
                            iv_rank.setImageResource(R.drawable.ic_fans_rank1);
                            iv_head.setBackgroundResource(R.drawable.ovel_stoke_rank1);
                            iv_rank.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            iv_rank.setImageResource(R.drawable.ic_fans_rank2);
                            iv_head.setBackgroundResource(R.drawable.ovel_stoke_rank2);
                            iv_rank.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            iv_rank.setImageResource(R.drawable.ic_fans_rank3);
                            iv_head.setBackgroundResource(R.drawable.ovel_stoke_rank3);
                            iv_rank.setVisibility(View.VISIBLE);
                            break;
                        default:
                            iv_head.setBackgroundResource(R.drawable.ovel_stoke_default);
                            iv_rank.setVisibility(View.INVISIBLE);
                            break;

                }
            }
        }
}
}
