/*
 * Shared title bar with a title and optional image and text buttons on each side. initView
 * inflates the layout once and finds the five views. Each setter optionally changes one side's
 * text or image and installs a click handler that forwards to the given listener. A later call for
 * the same button replaces its earlier handler.
 */
package com.book.whalecloud.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.whalecloud.R;

/**
 * @Description : 公共头部布局
 */
public class MyTitleBarView extends LinearLayout {

    private View mView;
    private LayoutInflater mInflater;

    ImageView iv_left, iv_right;
    TextView tv_title, tv_left, tv_right;

    public MyTitleBarView(Context context) {
        this(context, null);
        // Reaches initView through the chained constructor first; the mView check makes this
        // repeat a no-op.
        initView();
    }

    public MyTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public MyTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {

        if (mView == null) {

            mInflater = LayoutInflater.from(getContext());

            mView = View.inflate(getContext(), R.layout.view_titlebar, this);

            iv_left = mView.findViewById(R.id.iv_left);

            iv_right = mView.findViewById(R.id.iv_right);

            tv_title = mView.findViewById(R.id.tv_title);

            tv_left = mView.findViewById(R.id.tv_left);

            tv_right = mView.findViewById(R.id.tv_right);
        }

    }

    public void setLeftText(String text, final clickLeftTextListener clickLeftTextListener) {

        if (tv_left != null) {

            // Null or empty text keeps the current label, yet the click handler below is still
            // installed.
            if (text != null && text.length() > 0) {
                tv_left.setText(text);
            }

            tv_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a null listener, the click does nothing.
                    if (clickLeftTextListener != null) {
                        clickLeftTextListener.clickLeftText();
                    }
                }
            });
        }
    }

    public void setLeftImg(int id, final clickLeftImgListener clickLeftImgListener) {

        if (iv_left != null) {

            // Resource ids are positive, so an id of 0 keeps the current image while still setting
            // the click handler.
            if (id > 0) {
                iv_left.setImageResource(id);
            }

            iv_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a listener, the left image closes the screen; this needs the view's
                    // context to be an Activity, and any other context fails the cast.
                    if (clickLeftImgListener != null) {
                        clickLeftImgListener.clickLeftImg();
                    } else {
                        ((Activity) getContext()).finish();
                    }
                }
            });
        }
    }

    public void setRightText(String text, final clickRightTextListener clickRightTextListener) {
        if (tv_right != null) {

            if (text != null && text.length() > 0) {
                tv_right.setText(text);
            }

            tv_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (clickRightTextListener != null) {
                        clickRightTextListener.clickRightText();
                    }
                }
            });
        }
    }

    public void setRightImg(int id, final clickRightImgListener clickRightImgListener) {

        if (iv_right != null) {

            // As on the left, an id of 0 keeps the current image; unlike the left image, a null
            // listener here makes the click do nothing rather than closing the screen.
            if (id > 0) {
                iv_right.setImageResource(id);
            }

            iv_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (clickRightImgListener != null) {
                        clickRightImgListener.clickRightImg();
                    }

                }
            });
        }
    }


    /**
     * One single-method interface per button, so each setter takes its own callback type.
     */
    public interface clickLeftImgListener {
        void clickLeftImg();
    }

    public interface clickLeftTextListener {
        void clickLeftText();
    }

    public interface clickRightImgListener {
        void clickRightImg();
    }

    public interface clickRightTextListener {
        void clickRightText();
    }
}
