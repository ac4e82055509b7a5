/*
 * Provides a SmartRefreshLayout load-more footer that shows three dots pulsing in turn and, once
 * no more data remains, swaps them for a line of text. Construction inflates the customer_footer
 * layout, builds three scale animations and starts the first. Each set's end listener starts the
 * next set and reassigns the big, middle and small backgrounds to match, so the largest dot moves
 * from view1 to view2 to view3 and back. Attaching and detaching resume and pause the sets, and
 * setNoMoreData toggles which of the two areas is visible. The drag and refresh callbacks are left
 * empty, so the dots run independently of refresh progress.
 */
package com.book.whalecloud.ui.bookIndex;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.book.whalecloud.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomerFooter extends LinearLayout implements RefreshFooter {
    /**
     * Root of the inflated footer layout, from which the dot views and the text are looked up.
     */
    private View mRefrushSmartHeadView;
    LinearLayout list_anim;
    TextView listview_foot_more;
    View view1,view2,view3;
    AnimatorSet animatorSet1,animatorSet2,animatorSet3;
    Context context;
    public CustomerFooter(Context context) {
        super(context);
        initRefrushView(context);
    }
    public CustomerFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRefrushView(context);
    }
    public CustomerFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRefrushView(context);
    }
    /**
     * Shared by all three constructors, so the footer looks and animates the same whether it is
     * built in code or from XML.
     */
    private void initRefrushView(Context context) {
        setGravity(Gravity.CENTER);
        // With a null parent the layout's own root layout attributes are not applied. addView then
        // gives the view this LinearLayout's default parameters, and the CENTER gravity set above
        // centres it.
        mRefrushSmartHeadView = LayoutInflater.from(context).inflate(R.layout.customer_footer, null);
        addView(mRefrushSmartHeadView);
        list_anim = mRefrushSmartHeadView.findViewById(R.id.list_anim);
        listview_foot_more = mRefrushSmartHeadView.findViewById(R.id.listview_foot_more);

        view1 = mRefrushSmartHeadView.findViewById(R.id.view1);
        view2 = mRefrushSmartHeadView.findViewById(R.id.view2);
        view3 = mRefrushSmartHeadView.findViewById(R.id.view3);

        // These backgrounds match the starting roles in animatorSet1, where view1 begins at full
        // scale and shrinks.
        view1.setBackgroundResource(R.drawable.bg_indicator_big);
        view2.setBackgroundResource(R.drawable.bg_indicator_middle);
        view3.setBackgroundResource(R.drawable.bg_indicator_small);

        // The three sets chain into each other in a loop, rotating the largest dot
        animatorSet1 = new AnimatorSet();
        // Each set lasts 500 ms: the current largest dot shrinks from 1 to 0.6, the middle one
        // grows from 0.8 to 1, and the smallest grows from 0.6 to 0.8. After three sets, 1.5 s in
        // all, every dot is back where it started.
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(view1, "scaleX", 1f,0.6f).setDuration(500),
                ObjectAnimator.ofFloat(view1, "scaleY", 1f,0.6f).setDuration(500),

                ObjectAnimator.ofFloat(view2, "scaleX", 0.8f,1f).setDuration(500),
                ObjectAnimator.ofFloat(view2, "scaleY", 0.8f,1f).setDuration(500),

                ObjectAnimator.ofFloat(view3, "scaleX", 0.6f,0.8f).setDuration(500),
                ObjectAnimator.ofFloat(view3, "scaleY", 0.6f,0.8f).setDuration(500)
        );
        // Only set 1 is started by hand; sets 2 and 3 start from the listeners. The loop begins at
        // construction and is paused while the footer is detached from its window.
        animatorSet1.start();

        animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(
                ObjectAnimator.ofFloat(view2, "scaleX", 1f,0.6f).setDuration(500),
                ObjectAnimator.ofFloat(view2, "scaleY", 1f,0.6f).setDuration(500),

                ObjectAnimator.ofFloat(view3, "scaleX", 0.8f,1f).setDuration(500),
                ObjectAnimator.ofFloat(view3, "scaleY", 0.8f,1f).setDuration(500),

                ObjectAnimator.ofFloat(view1, "scaleX", 0.6f,0.8f).setDuration(500),
                ObjectAnimator.ofFloat(view1, "scaleY", 0.6f,0.8f).setDuration(500)
        );

        animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(
                ObjectAnimator.ofFloat(view3, "scaleX", 1f,0.6f).setDuration(500),
                ObjectAnimator.ofFloat(view3, "scaleY", 1f,0.6f).setDuration(500),

                ObjectAnimator.ofFloat(view1, "scaleX", 0.8f,1f).setDuration(500),
                ObjectAnimator.ofFloat(view1, "scaleY", 0.8f,1f).setDuration(500),

                ObjectAnimator.ofFloat(view2, "scaleX", 0.6f,0.8f).setDuration(500),
                ObjectAnimator.ofFloat(view2, "scaleY", 0.6f,0.8f).setDuration(500)
        );
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Worked step: when set 1 ends, view2 is at scale 1, view3 at 0.8 and view1 at 0.6. So
            // view2 now takes the big background, view3 the middle and view1 the small, matching
            // the start values of set 2.
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet2.start();
                view2.setBackgroundResource(R.drawable.bg_indicator_big);
                view3.setBackgroundResource(R.drawable.bg_indicator_middle);
                view1.setBackgroundResource(R.drawable.bg_indicator_small);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Same hand-off one step on: view3 has reached full scale, so it becomes big before
            // set 3 shrinks it.
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet3.start();
                view3.setBackgroundResource(R.drawable.bg_indicator_big);
                view1.setBackgroundResource(R.drawable.bg_indicator_middle);
                view2.setBackgroundResource(R.drawable.bg_indicator_small);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting set 1 closes the cycle; nothing in this class ends it, since each end
                // starts the next set.
                animatorSet1.start();
                view1.setBackgroundResource(R.drawable.bg_indicator_big);
                view2.setBackgroundResource(R.drawable.bg_indicator_middle);
                view3.setBackgroundResource(R.drawable.bg_indicator_small);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // resume only affects a set that was paused. Calling it on all three restarts whichever
        // set was running at detach and leaves the idle ones untouched.
        animatorSet1.resume();
        animatorSet2.resume();
        animatorSet3.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A paused set leaves the animation loop, so it no longer holds the dots and the context.
        animatorSet1.pause();
        // pause only acts on a running set, so only the set in progress at detach is actually
        // held.
        animatorSet2.pause();
        animatorSet3.pause();
        super.onDetachedFromWindow();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content as it is dragged up.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * Drag progress is ignored, so the timing of the dot loop does not depend on how far the list
     * is pulled.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Returning 0 asks the layout for no extra delay before the footer closes.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    /**
     * true hides the dot row and shows the no-more text, and false restores the dots. The animator
     * sets keep cycling either way, since only visibility changes.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            list_anim.setVisibility(GONE);
            listview_foot_more.setVisibility(VISIBLE);
        } else {
            list_anim.setVisibility(VISIBLE);
            listview_foot_more.setVisibility(GONE);
        }
        return false;
    }
}
