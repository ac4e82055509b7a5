/*
 * Measures an image view so that one side follows from the other through a fixed ratio, where
 * height equals width times ratio. The ratio comes from XML or from setRatio. Measuring succeeds
 * only when exactly one side is given an exact size.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.book.whalecloud.R;

/**
 * @Description : 设置图片的宽高比
 */
public class MyImageView extends ImageView {

    //宽高比，由XML文件进行指定
    private float ratio;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyImageView);
        // Defaults to 0 when the attribute is absent, and onMeasure throws while the ratio is 0.
        ratio = ta.getFloat(R.styleable.MyImageView_ratio, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // Both sides exact, neither side exact, or a zero ratio all reach the throwing branch. The
        // 0.5 rounds to nearest: width 301 with ratio 0.5 gives 150.5 + 0.5, stored as 151.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY && ratio != 0) {
            //如果宽度为确切的值而高度不是，根据宽度和宽高比设置图片的实际显示尺寸，ratio=height/width
            heightSpecSize = (int) (widthSpecSize * ratio + 0.5f);
        } else if (widthSpecMode != MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY && ratio != 0) {
            //如果高度为确切的值而宽度不是，根据高度和宽高比设置图片的实际显示尺寸，ratio=height/width
            widthSpecSize = (int) (heightSpecSize / ratio + 0.5f);
        } else {
            //默认无法指定宽高，抛出异常
            throw new RuntimeException("无法设定宽高比");
        }
        widthSpecMode = MeasureSpec.EXACTLY;
        heightSpecMode = MeasureSpec.EXACTLY;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    //指定宽高比
    public void setRatio(float ratio) {
        // Takes effect at the next measure pass; no layout is requested here.
        this.ratio = ratio;
    }
}
