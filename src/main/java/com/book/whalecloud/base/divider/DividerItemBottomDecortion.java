/*
 * Divider drawn below each list row. getItemOffsets reserves mHeight pixels under every item, and
 * onDraw paints a grey rectangle into exactly that gap. The rectangle starts at each child's
 * bottom plus its bottom margin and spans the list's width inside its left and right padding.
 */
package com.book.whalecloud.base.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin light-grey line under every list row.
 */
public class DividerItemBottomDecortion extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final Paint mPaint = new Paint();

    /**
     * A 1 px line.
     */
    public DividerItemBottomDecortion() {
        this(1);
    }

    /**
     * @param height the line's height in px
     */
    public DividerItemBottomDecortion(int height) {
        mHeight = height;
        // The colour is parsed once, when the divider is built, not on each draw.
        mPaint.setColor(Color.parseColor("#F2F2F2"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so rows get no extra space on their other sides.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // RecyclerView children always carry RecyclerView.LayoutParams, which is what makes
            // this cast hold.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
