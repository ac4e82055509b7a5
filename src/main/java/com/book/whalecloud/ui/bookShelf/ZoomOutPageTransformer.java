package com.book.whalecloud.ui.bookShelf;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * @Desc:页面转换器
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.7f;

    @Override
    public void transformPage(View view, float position) {
        // Pages beyond one width off-centre stay at MIN_SCALE, the same size the formula below
        // gives at position ±1, so no size jump occurs when a page crosses that boundary.
        if (position < -1) {// [-Infinity,-1)
            // This page is way off-screen to the left.减小
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            //页面不同的position，size等效果
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position)); //position为1可取最小，0最大

            // Scale falls linearly with distance from centre: position 0 gives 1.0, ±0.5 gives
            // 0.85 and ±1 gives 0.7.
            view.setScaleX(scaleFactor);
            if (position > 0) {
                // Pages on either side are nudged a few pixels toward the centre, by at most 2 px
                // at full scale.
                view.setTranslationX(-scaleFactor * 2);  //移动
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);   //移动
            }
            view.setScaleY(scaleFactor);

        } else { //(1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
