package com.book.whalecloud.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * This class makes the fade / zoom out effect
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * A page entering from the right starts at 75% size.
     */
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) { // (0,1]
            view.setAlpha(1 - position);  //淡入淡出效果
            // Cancels the normal slide, so the incoming page stays behind the current one while it
            // fades and grows.
            view.setTranslationX(pageWidth * -position); //切换时位移
            // At position 0.5: alpha 0.5, scale 0.75 + 0.25 * 0.5 = 0.875.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);  // 切换时缩放效果
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
