// Stand-in for Umeng verify, one-click phone sign-in (com.umeng.umsdk:umverify, not served by any registry here):
// there is no SIM card or carrier here, so the environment check and every token request answer
// onTokenFailed with {"code":"600007","msg":"no SIM card"}, the sign-in page is never shown, and
// getCurrentCarrierName() is "". The page settings are kept as given.
package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMActivityResultListener;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {

    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;

    static final String NO_SIM = "{\"code\":\"600007\",\"msg\":\"no SIM card\"}";

    private static UMVerifyHelper instance;

    private final Context mContext;
    private UMTokenResultListener mTokenListener;
    private UMAuthUIControlClickListener mUIClickListener;
    private UMActivityResultListener mActivityResultListener;
    private final List<UMAuthRegisterXmlConfig> mXmlConfigs = new ArrayList<>();
    private UMAuthUIConfig mUIConfig;
    private String mSdkInfo;

    private UMVerifyHelper(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper(context);
        }
        instance.mTokenListener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        mSdkInfo = info;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        mTokenListener = listener;
    }

    /** No SIM card here: always answers onTokenFailed. */
    public void checkEnvAvailable(int type) {
        fail();
    }

    /** No SIM card here: always answers onTokenFailed; the sign-in page is not shown. */
    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    private void fail() {
        if (mTokenListener != null) {
            mTokenListener.onTokenFailed(NO_SIM);
        }
    }

    /** The carrier of the SIM card; "" as there is none. */
    public String getCurrentCarrierName() {
        return "";
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        mUIClickListener = listener;
    }

    public void setActivityResultListener(UMActivityResultListener listener) {
        mActivityResultListener = listener;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        mXmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        mXmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        // Only XML configs are kept by this stand-in; there are no view configs to remove.
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        mUIConfig = config;
    }

    /** Closes the sign-in page; it is never open here. */
    public void quitLoginPage() {
    }
}
