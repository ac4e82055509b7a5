/*
 * Placeholder shown when there is no content: an image, a message and an optional jump link.
 * initView inflates the layout once and wires the link so that a click calls whatever ClickJump is
 * set at that moment. The setters then change the picture, text, background and link, and each
 * does nothing if its view was not found.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.whalecloud.R;

public class EmptyView extends LinearLayout {

    private View mView;
    private LayoutInflater mInflater;
    ImageView iv_empty;
    TextView tv_empty;
    TextView tv_jump;
    LinearLayout ll_parent;

    public EmptyView(Context context) {
        // The chained constructors reach initView more than once; inflation is guarded, and
        // registering the click listener again only replaces the earlier one.
        this(context, null);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {

        if (mView == null) {

            mInflater = LayoutInflater.from(getContext());

            mView = View.inflate(getContext(), R.layout.empty_view, this);

            iv_empty = mView.findViewById(R.id.iv_empty);

            tv_empty = mView.findViewById(R.id.tv_empty);

            tv_jump = mView.findViewById(R.id.tv_jump);

            ll_parent = mView.findViewById(R.id.ll_parent);
        }

        if (tv_jump != null) {

            tv_jump.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so setClickJump may be called before or after
                    // construction; with none set, the click is ignored.
                    if (clickJump != null) {
                        clickJump.jump();
                    }
                }
            });
        }
    }

    public void setEmptyBgColor(int color) {
        if (iv_empty != null) {
            ll_parent.setBackgroundColor(color);
        }
    }

    public void setEmptyImg(int resId) {
        if (iv_empty != null) {
            iv_empty.setImageResource(resId);
        }
    }

    /**
     * Only shows the link; nothing in this class hides it again.
     */
    public void setJumpVisible() {
        if (tv_jump != null) {
            tv_jump.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyText(String text) {
        if (tv_empty != null) {
            tv_empty.setText(text);
        }
    }

    public void setJumpText(String text) {

        if (tv_jump != null) {
            tv_jump.setText(text);
        }
    }

    ClickJump clickJump;

    public ClickJump getClickJump() {
        return clickJump;
    }

    public void setClickJump(ClickJump clickJump) {
        this.clickJump = clickJump;
    }

    public interface ClickJump {
        void jump();
    }
}
