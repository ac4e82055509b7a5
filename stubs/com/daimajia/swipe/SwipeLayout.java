// Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library, not served by any registry here):
// a FrameLayout whose last child (the surface) can be dragged left to show the first child (the bottom
// view, laid out at the right edge). Released past half of the bottom view's width it opens, otherwise
// it closes; the SwipeListener is told each step.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mDragging;
    private boolean mOpen;
    private VelocityTracker mVelocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are passed only to FrameLayout, and no SwipeLayout attribute such as drag edge or
     * show mode is read, unlike the library, which reads them; this stub always reveals the first
     * child from the right edge.
     */
    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener l) {
        mSwipeListeners.add(l);
    }

    public void removeAllSwipeListener() {
        mSwipeListeners.clear();
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View bottom = getBottomView();
        if (bottom != null) {
            LayoutParams lp = (LayoutParams) bottom.getLayoutParams();
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            bottom.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getBottomView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mStartTranslation = getSurfaceView().getTranslationX();
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (bottom == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = surface.getTranslationX();
                trackVelocity(ev, true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(ev, false);
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    startDrag();
                }
                if (mDragging) {
                    float t = Math.max(-bottom.getWidth(), Math.min(0, mStartTranslation + dx));
                    surface.setTranslationX(t);
                    for (SwipeListener l : mSwipeListeners) {
                        l.onUpdate(this, (int) t, 0);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float xvel = 0;
                float yvel = 0;
                if (mVelocityTracker != null) {
                    trackVelocity(ev, false);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    xvel = mVelocityTracker.getXVelocity();
                    yvel = mVelocityTracker.getYVelocity();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                if (mDragging) {
                    mDragging = false;
                    for (SwipeListener l : mSwipeListeners) {
                        l.onHandRelease(this, xvel, yvel);
                    }
                    // Open or closed is decided by position alone, and the velocity only reaches
                    // the listeners; the library also weighs the release velocity.
                    settle(-surface.getTranslationX() > bottom.getWidth() / 2f);
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void startDrag() {
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        for (SwipeListener l : mSwipeListeners) {
            if (mOpen) {
                l.onStartClose(this);
            } else {
                l.onStartOpen(this);
            }
        }
    }

    private void settle(boolean open) {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        float target = open ? -bottom.getWidth() : 0;
        // The surface jumps straight to its end position, with one onUpdate call; the library
        // animates it there with a ViewDragHelper and reports each frame.
        surface.setTranslationX(target);
        for (SwipeListener l : mSwipeListeners) {
            l.onUpdate(this, (int) target, 0);
        }
        mOpen = open;
        for (SwipeListener l : mSwipeListeners) {
            if (open) {
                l.onOpen(this);
            } else {
                l.onClose(this);
            }
        }
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }
}
