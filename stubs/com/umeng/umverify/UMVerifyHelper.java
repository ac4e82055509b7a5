// Stand-in for Umeng verify, one-click phone sign-in (com.umeng.umsdk:umverify, not served by any registry here):
// without a SIM card the environment check and every token request answer onTokenFailed with
// {"code":"600007","msg":"no SIM card"}. -Dwhalecloud.sim="phone,carrier" (carrier CMCC, CTCC or CUCC)
// stands in for a SIM card: the check answers 600024, and getLoginToken shows the sign-in page, a
// full-screen Dialog with the registered layouts, the masked number (android.R.id.text1), the login
// button (android.R.id.button1) and the agreement box (android.R.id.checkbox). It tells the UI click
// listener of back (700000), login (700002) and the box (700003); login with the box ticked answers
// 600000 with the token, base64url of "umverify:phone:carrier", which the API stand-in's
// youmengLogin turns back into the phone.
package com.umeng.umverify;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.umverify.listener.UMActivityResultListener;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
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
    private Dialog mLoginPage;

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

    /** The SIM card given by -Dwhalecloud.sim as {phone, carrier}, or null when there is none. */
    private static String[] sim() {
        String sim = System.getProperty("whalecloud.sim", "");
        return sim.contains(",") ? sim.split(",", 2) : null;
    }

    /** With a SIM card answers onTokenSuccess 600024, else onTokenFailed. */
    public void checkEnvAvailable(int type) {
        if (sim() == null) {
            fail();
        } else if (mTokenListener != null) {
            mTokenListener.onTokenSuccess("{\"code\":\"600024\",\"msg\":\"终端支持认证\"}");
        }
    }

    /** With a SIM card shows the sign-in page over the context (an Activity), else answers onTokenFailed. */
    public void getLoginToken(Context context, int timeout) {
        final String[] sim = sim();
        if (sim == null) {
            fail();
            return;
        }
        quitLoginPage();
        mLoginPage = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Context page = mLoginPage.getContext();
        FrameLayout root = new FrameLayout(page);
        for (UMAuthRegisterXmlConfig config : mXmlConfigs) {
            View view = LayoutInflater.from(page).inflate(config.getLayoutId(), root, false);
            root.addView(view);
            config.getDelegate().setRootView(view);
        }
        LinearLayout own = new LinearLayout(page);
        own.setOrientation(LinearLayout.VERTICAL);
        own.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView number = new TextView(page);
        number.setId(android.R.id.text1);
        number.setText(sim[0].substring(0, 3) + "****" + sim[0].substring(7));
        own.addView(number);
        Button login = new Button(page);
        login.setId(android.R.id.button1);
        login.setText(String.valueOf(setting("logBtnText", "本机号码一键登录")));
        own.addView(login);
        CheckBox agree = new CheckBox(page);
        agree.setId(android.R.id.checkbox);
        StringBuilder privacy = new StringBuilder(String.valueOf(setting("privacyBefore", "")));
        for (String name : new String[]{"appPrivacyOne", "appPrivacyTwo"}) {
            privacy.append(((String[]) setting(name, new String[]{""}))[0]);
        }
        agree.setText(privacy);
        agree.setChecked(Boolean.TRUE.equals(setting("privacyState", false)));
        agree.setOnCheckedChangeListener((box, checked) -> click("700003", context, "{\"isChecked\":" + checked + "}"));
        own.addView(agree);
        root.addView(own, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        login.setOnClickListener(v -> {
            click("700002", context, "{\"isChecked\":" + agree.isChecked() + "}");
            if (agree.isChecked() && mTokenListener != null) {
                String token = Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(("umverify:" + sim[0] + ":" + sim[1]).getBytes(StandardCharsets.UTF_8));
                mTokenListener.onTokenSuccess("{\"code\":\"600000\",\"msg\":\"获取token成功\",\"token\":\"" + token + "\"}");
            }
        });
        mLoginPage.setOnCancelListener(dialog -> click("700000", context, "{}"));
        mLoginPage.setContentView(root);
        mLoginPage.show();
    }

    private Object setting(String name, Object otherwise) {
        Object value = mUIConfig == null ? null : mUIConfig.get(name);
        return value == null ? otherwise : value;
    }

    private void click(String code, Context context, String json) {
        if (mUIClickListener != null) {
            mUIClickListener.onClick(code, context, json);
        }
    }

    private void fail() {
        if (mTokenListener != null) {
            mTokenListener.onTokenFailed(NO_SIM);
        }
    }

    /** The carrier of the SIM card (CMCC, CTCC or CUCC); "" when there is none. */
    public String getCurrentCarrierName() {
        String[] sim = sim();
        return sim == null ? "" : sim[1];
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

    /** Closes the sign-in page if it is open. */
    public void quitLoginPage() {
        if (mLoginPage != null) {
            mLoginPage.dismiss();
            mLoginPage = null;
        }
    }
}
