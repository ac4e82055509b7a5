/*
 * Static wrappers around the Umeng SDK: preInit passes the key and channel, isMainProcess
 * delegates the process check, and init registers the push agent. The class keeps no state of its
 * own, and the order of calls is left to its callers.
 */
package com.book.whalecloud.helper;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Registers the app with Umeng push.
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    private static final String CHANNEL = "渠道信息";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    public static void init(Context context) {
        // Registration reports back only through this callback, which logs the outcome and nothing
        // else.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The device token is written to the log at info level.
                Log.i(TAG, "push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.w(TAG, "push registration failed: " + code + " " + msg);
            }
        });
    }
}
