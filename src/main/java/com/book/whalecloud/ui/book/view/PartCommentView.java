/*
 * A full-size frame holds a panel container that slides in horizontally on show and slides back
 * out by its own width on dismiss. The frame is hidden when the exit animation ends. The
 * constructor parks the panel off-screen after the window's first layout, and a click on the frame
 * dismisses it. isShowing turns true as soon as show is called, but turns false only after the
 * exit animation finishes.
 */
package com.book.whalecloud.ui.book.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.book.whalecloud.R;

public class PartCommentView extends FrameLayout {
    private RelativeLayout mSettingContainer;
    private boolean isShowing;

    public PartCommentView(Context context) {
        this(context, null);
    }

    public PartCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because it is cast to reach the window's decor view.
     */
    public PartCommentView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.reader_comment_layout, this);
        mSettingContainer = (RelativeLayout) findViewById(R.id.setting_container);
        ((Activity) context).getWindow().getDecorView().addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                ((Activity) context).getWindow().getDecorView().removeOnLayoutChangeListener(this);
                mSettingContainer.setTranslationX(mSettingContainer.getWidth());
                setVisibility(GONE);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mSettingContainer, "translationX",
                mSettingContainer.getWidth());
        // The listener is added after start but still receives onAnimationEnd, which hides the
        // frame and clears isShowing 200 ms later.
        animator.setDuration(200).start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                isShowing = false;
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
        isShowing = true;
        // Posting delays the slide-in to a later turn of the view's message queue, after the frame
        // has turned visible; the current translationY is logged before animating.
        post(new Runnable() {
            public void run() {
                Log.d(PartCommentView.class.getSimpleName(),
                        "showAnim translationY:" + mSettingContainer.getTranslationY());
                ObjectAnimator.ofFloat(mSettingContainer, "translationX", 0).setDuration(200).start();
            }
        });
    }

    public boolean isShowing() {
        return isShowing;
    }
}
