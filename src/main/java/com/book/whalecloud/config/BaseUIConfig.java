package com.book.whalecloud.config;

import android.app.Activity;
import android.content.Context;

import com.umeng.umverify.UMVerifyHelper;

public abstract class BaseUIConfig implements AuthPageConfig{

    public Activity mActivity;
    public Context mContext;
    //授权页控制类
    public UMVerifyHelper mAuthHelper;

    //用于适配授权页
    public int mScreenWidthDp;
    public int mScreenHeightDp;

    public static CustomXmlConfig customXmlConfig;

    /**
     * Each call replaces the shared instance; the latest one, with its Activity, stays reachable
     * through the static field until its release() at the Activity's destroy.
     */
    public static AuthPageConfig init(Activity activity, UMVerifyHelper mAuthHelper) {
        customXmlConfig = new CustomXmlConfig(activity,mAuthHelper);
        return customXmlConfig;
    }

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        mActivity = activity;
        // Application context for toasts, so they do not depend on the Activity.
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

}
