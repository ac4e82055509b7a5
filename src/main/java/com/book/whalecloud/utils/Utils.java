package com.book.whalecloud.utils;

import android.app.Application;
import android.os.SystemClock;

public class Utils {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static Application application;

    private static long lastClickTime = -1;

    public static void init(Application app) {
        application = app;
    }

    /**
     * True when this click comes within half a second of the one before, so it can be ignored.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // the first click, or one after the clock went back, is never too fast
        boolean fast = lastClickTime >= 0 && now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
