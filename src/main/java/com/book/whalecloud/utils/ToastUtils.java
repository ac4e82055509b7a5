/*
 * Shows short toasts through the application context. Calls with a null context or an empty
 * message show nothing, and calls made off the main thread are posted to the main looper.
 */
package com.book.whalecloud.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.book.whalecloud.EnjoyApplication;

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper once, when the class loads, so a post from any thread runs on the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showSafeToast(String msg) {
        showSafeToast(EnjoyApplication.getInstance(), msg);
    }

    public static void showSafeToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The lambda captures the application context, not the caller's context, so a queued toast
        // keeps no activity reachable.
        final Context appContext = context.getApplicationContext();
        // On the main thread the toast shows at once; from any other thread it is queued and
        // appears after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
