/*
 * Converts dp to px and reads the screen width in pixels.
 */
package com.book.whalecloud.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    public static int dip2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, which gives 8.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
