/*
 * A single book tile that inflates a layout with a cover image and a title and fills them through
 * setData.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.whalecloud.R;
import com.book.whalecloud.utils.GlideUtils;

public class CustomerBookView  extends LinearLayout {
    private View mView;

    MyImageView iv_cover;
    TextView tv_title;
    LinearLayout ll_parent;
    public CustomerBookView(Context context) {
        this(context, null);
        initView();
    }

    public CustomerBookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public CustomerBookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        // All three constructors chain and each calls initView, so this check makes only the first
        // call inflate the layout.
        if (mView == null) {
            mView = View.inflate(getContext(), R.layout.item_novel_customer_book, this);
            iv_cover = mView.findViewById(R.id.iv_cover);
            tv_title = mView.findViewById(R.id.tv_title);
            ll_parent = mView.findViewById(R.id.ll_parent);
        }
    }

    public void setData(String cover, String title) {
        // An empty or null value leaves the previous cover or title in place rather than clearing
        // it.
        if (!TextUtils.isEmpty(cover)) {
            GlideUtils.loadRound(cover, iv_cover, 10);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

    }
}
