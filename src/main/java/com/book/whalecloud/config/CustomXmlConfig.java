/*
 * Configures the Umeng verify SDK's one-tap login page through the UMVerifyHelper held by
 * BaseUIConfig. configAuthPage registers a listener for SDK control events, registers the custom
 * XML layout and sets the page's look, including an unticked privacy checkbox. The SDK reports
 * checkbox changes as event 700003, and these are mirrored into isSelect. The iv_qq_login and
 * iv_wx_login buttons in the custom layout read isSelect before handing a login type to the
 * FastLoginCallBack, so setFastLoginCallBack has to run before either is tapped.
 */
package com.book.whalecloud.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.bean.FastLoginCallBack;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMActivityResultListener;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomXmlConfig extends BaseUIConfig {

    /**
     * Mirrors the SDK's privacy checkbox; starts false to match setPrivacyState(false) below and
     * changes only on event 700003.
     */
    boolean isSelect = false;
    /**
     * Null until setFastLoginCallBack runs; the QQ and wx button handlers call it as soon as the
     * checkbox is ticked.
     */
    FastLoginCallBack fastLoginCallBack;

    public void setFastLoginCallBack(FastLoginCallBack fastLoginCallBack) {

        this.fastLoginCallBack = fastLoginCallBack;
    }

    public CustomXmlConfig(Activity activity, UMVerifyHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {

        // Each SDK event arrives as a code string plus a JSON payload. The payload is parsed
        // before the switch, so malformed JSON lands in the empty catch and the event is ignored
        // whatever its code.
        mAuthHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    switch (code) {
                        case "700000": //点击返回
                            // Quits the SDK page and also finishes the host Activity, unlike the
                            // custom back and switch buttons below, which only quit the page.
                            mAuthHelper.quitLoginPage();
                            mActivity.finish();
                            break;
                        case "700001": //点击切换
                            break;
                        case "点击协议富文本文字事件":
                            Toast.makeText(mContext, "请先阅读协议并同意", Toast.LENGTH_SHORT).show();
                            Log.e("", "点击协议，name: " + obj.getString("name")
                                    + ", url: " + obj.getString("url"));
                            break;
                        case "700002": // 协议页面，代码布局的同意按钮点击响应
                            if (obj.getBoolean("isChecked")) {
                                // 同意
                            } else {
                                Toast.makeText(mContext, "请先阅读协议并同意", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "700004":// 点击隐私协议中的协议文字
                            Log.e("", "点击协议，name: " + obj.getString("name")
                                    + ", url: " + obj.getString("url"));
                            break;
                        case "700003": // 复选框状态发生变化
                            Log.e("TAG", "checkbox状态变为" + obj.getBoolean("isChecked"));
                            // If isChecked is missing or not a boolean, getBoolean throws (already
                            // in the log line above), the catch swallows it and isSelect keeps its
                            // previous value.
                            isSelect =  obj.getBoolean("isChecked");
                            break;
                        default:
                    }
                } catch (JSONException e) {
                }
            }

        });

        mAuthHelper.setActivityResultListener(new UMActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }
        });

        // Removes previously registered XML and view configs before the layout below is
        // registered, so a repeated configAuthPage call does not add the custom layout a second
        // time.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // Only Android 8.0 (API 26) gets SCREEN_ORIENTATION_BEHIND, which follows the activity
        // beneath; every other level is locked to sensor-driven portrait. The value is applied by
        // setScreenOrientation at the end of the UI builder.
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        mAuthHelper.addAuthRegisterXmlConfig(
                new UMAuthRegisterXmlConfig.Builder()
                        .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {
                            @Override
                            public void onViewCreated(View view) {
                                // This back button only quits the SDK page and leaves the host
                                // Activity running, unlike event 700000 above.
                                findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAuthHelper.quitLoginPage();
                                    }
                                });
                                TextView phoneNameView = (TextView) findViewById(R.id.tv_name);
                                // Three known carrier codes are swapped for Chinese display names;
                                // any other value is shown exactly as returned, followed by 提供服务.
                                String carrierName = mAuthHelper.getCurrentCarrierName();
                                if (carrierName.equals("CMCC")) {
                                    carrierName = "中国移动";
                                } else if (carrierName.equals("CTCC")) {
                                    carrierName = "中国电信";
                                } else if (carrierName.equals("CUCC")) {
                                    carrierName = "中国联通";
                                }
                                phoneNameView.setText(carrierName+"提供服务");

                                // Behaves exactly like the back button: it quits the page without
                                // finishing the Activity.
                                findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAuthHelper.quitLoginPage();
                                    }
                                });

                                findViewById(R.id.iv_qq_login).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With the box unticked this shows the same agreement
                                        // toast as the SDK events and goes no further; with it
                                        // ticked, "qq" is passed to the callback.
                                        if (!isSelect){
                                            Toast.makeText(mContext, "请先阅读协议并同意", Toast.LENGTH_SHORT).show();
                                        }else {
                                            fastLoginCallBack.type("qq");
                                        }

                                    }
                                });

                                findViewById(R.id.iv_wx_login).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same gate as the QQ button, passing "wx" once the
                                        // checkbox is ticked.
                                        if (!isSelect){
                                            Toast.makeText(mContext, "请先阅读协议并同意", Toast.LENGTH_SHORT).show();
                                        }else {
                                            fastLoginCallBack.type("wx");
                                        }
                                    }
                                });
                            }
                        })
                        .build()
        );

        // Hides the SDK's own nav bar, logo, slogan and switch-account link, leaving the custom
        // layout to supply back and switch controls. Drawables, the page background and the in/out
        // animations are named by resource name rather than ID. setPrivacyState(false) is what
        // keeps the initial isSelect value of false accurate.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setStatusBarColor(Color.TRANSPARENT)
                .setNavColor(Color.TRANSPARENT)
                .setNavTextColor(Color.BLACK)
                .setNavReturnImgPath("ic_login_back")
                .setLogoImgPath("ic_launcher")

                .setPrivacyBefore("我已阅读并同意")
                .setUncheckedImgPath("ic_login_uncheck")
                .setCheckedImgPath("ic_login_check")
                .setLogBtnToastHidden(true)

                .setCheckboxHidden(false)

                .setAppPrivacyOne("《用户协议》", "https://m.novel-app.example/service.html")

                .setAppPrivacyTwo("《隐私政策》", "https://m.novel-app.example/privacy.html")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#007BFF"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setLightColor(true)

                .setSwitchAccText("切换账号登录")
                .setLogBtnText("本机号码一键登录")

                .setLogoOffsetY(65)
                .setSloganOffsetY(135)
                .setNumFieldOffsetY(175)
                .setLogBtnOffsetY(215)
                .setLogBtnHeight(40)

                .setSwitchAccTextSize(14)
                .setSwitchAccTextColor(mActivity.getResources().getColor(R.color.colorFastLogin))
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

                .setWebNavTextSize(20)
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")

                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(screenOrientation)
        .create());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void release() {
        // Nulls the static reference set by BaseUIConfig.init; a later init builds a fresh
        // instance with isSelect false and no callback, so setFastLoginCallBack and configAuthPage
        // must be called on it again.
        customXmlConfig = null;
    }
}
