/*
 * Keeps the application context of the context passed to init in a static field.
 */
package com.book.whalecloud.utils;

import android.content.Context;

public class ClipboardUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
