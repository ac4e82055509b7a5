/*
 * Three routes lead to the same end: the password form through login, the one-click page through
 * umengLogin, and WeChat or QQ through fastLogin and thirdLogin. All reach loginSuccess, which
 * stores the token, asks for fresh user info, opens MainActivity and posts FinishEntity.
 * umVerifyHelper and authPageConfig are made once in initFastLogin and then shared by the SDK
 * callbacks, the one-click page buttons, onResume and onDestroy. Every request runs on the io
 * scheduler, answers on the main thread and stores its subscription in the inherited disposable
 * field, so a later request replaces the earlier one there.
 */
package com.book.whalecloud.ui.userLogin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.config.AuthPageConfig;
import com.book.whalecloud.config.BaseUIConfig;
import com.book.whalecloud.ui.bean.FinishEntity;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.userLogin.model.QQWXLogin;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.utils.UserLocalData;
import com.book.whalecloud.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Phone + password login. It first offers the one-click page that config/ builds; when the
 * environment check fails (no SIM) the password form stays. WeChat and QQ sign-in (from the
 * one-click page or the icons here) ask Umeng share for the user's platform info and pass it to
 * qq_wx_login: a token logs in, a key opens BindPhoneActivity. Closes on FinishEntity.
 */
public class PwdLoginActivity extends BaseActivity {

    EditText et_mobile;
    EditText et_pwd;

    UMVerifyHelper umVerifyHelper;
    AuthPageConfig authPageConfig;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected void init() {
        // EventBus refuses a second registration of the same subscriber, so it is checked first.
        // Registration must precede any FinishEntity post from BindPhoneActivity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        et_mobile = findViewById(R.id.et_mobile);
        et_pwd = findViewById(R.id.et_pwd);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            login();
        });
        findViewById(R.id.tv_create_account).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            startActivity(new Intent(PwdLoginActivity.this, RegisterActivity.class));
        });
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            startActivity(new Intent(PwdLoginActivity.this, ResetPwdActivity.class));
        });
        findViewById(R.id.iv_wx_login).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            fastLogin("wx");
        });
        findViewById(R.id.iv_qq_login).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            fastLogin("qq");
        });
        // Runs last, after the views and click listeners exist, so the form works even if the
        // one-click check fails.
        initFastLogin();
    }

    /**
     * One-click login: the page is configured, the environment is checked, and only when it is
     * available (600024) the page is asked for a token (600000), which youmeng_login turns into
     * the app token. A failure closes the page and leaves the password form.
     */
    private void initFastLogin() {
        // The same listener receives both the environment-check result and the token result, told
        // apart only by the code field.
        umVerifyHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                // Handled on the main thread because it configures the page and starts a network
                // request.
                runOnUiThread(() -> {
                    // Empty defaults mean a null parse or missing fields match neither branch, so
                    // the callback does nothing.
                    String code = "";
                    String token = "";
                    try {
                        JSONObject json = JSONObject.parseObject(ret);
                        if (json != null) {
                            code = json.getString("code");
                            token = json.getString("token");
                        }
                    } catch (Exception e) {
                        // An unparsable result is dropped with no message and the page is left as
                        // it is.
                        return;
                    }
                    if ("600024".equals(code)) {
                        authPageConfig.configAuthPage();
                        // 5000 is the token timeout handed to the SDK; the page opens here and its
                        // answer comes back to this same listener.
                        umVerifyHelper.getLoginToken(PwdLoginActivity.this, 5000);
                    } else if ("600000".equals(code) && !TextUtils.isEmpty(token)) {
                        umengLogin(token);
                    }
                });
            }

            @Override
            public void onTokenFailed(String ret) {
                // Any failure, from the check or the page, just closes the page; the password form
                // under it stays usable.
                runOnUiThread(() -> umVerifyHelper.quitLoginPage());
            }
        });
        umVerifyHelper.setAuthSDKInfo("YOUR_UMVERIFY_SECRET");
        // BaseUIConfig.init returns the page configuration that is applied once the check
        // succeeds.
        authPageConfig = BaseUIConfig.init(this, umVerifyHelper);
        // Buttons on the one-click page use this callback to start WeChat or QQ sign-in here; the
        // config is held statically by BaseUIConfig.
        BaseUIConfig.customXmlConfig.setFastLoginCallBack(type -> fastLogin(type));
        // Starts the chain; nothing else happens until the listener above is called.
        umVerifyHelper.checkEnvAvailable(UMVerifyHelper.SERVICE_TYPE_LOGIN);
    }

    private void umengLogin(String umToken) {
        Api.getInstance().getService(Service.class)
                .youmeng_login(umToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        // The server's message is shown whatever the outcome, and the page is
                        // closed before the result is checked, so a rejected token also returns to
                        // the form.
                        ToastUtils.showSafeToast(result.getMsg());
                        umVerifyHelper.quitLoginPage();
                        if (result.isOk()) {
                            loginSuccess(result.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error closes the page silently.
                        umVerifyHelper.quitLoginPage();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void login() {
        // Both fields are trimmed and must be non-blank; the phone is checked first.
        if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入密码");
            return;
        }
        // The spinner is hidden in onError or onComplete. onNext does not hide it, so a successful
        // login hides it in onComplete after loginSuccess has started finishing.
        showLoading();
        Api.getInstance().getService(Service.class)
                .userLogin(et_mobile.getText().toString().trim(), et_pwd.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        ToastUtils.showSafeToast(result.getMsg());
                        // On a failed login only the message shows and the form stays filled.
                        if (result.isOk()) {
                            loginSuccess(result.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * "wx" asks WeChat, "qq" asks QQ for avatar, nickname and unionid (QQ may give only uid).
     */
    private void fastLogin(String type) {
        // One flag picks both the share platform and the type code sent to the server: wx gives
        // WEIXIN and 1, anything else QQ and 2.
        final boolean wx = "wx".equals(type);
        UMShareAPI.get(this).getPlatformInfo(this, wx ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                // Example: an answer with no unionid but a uid sends the uid in its place; if both
                // are missing, the uid lookup's null is passed on.
                String unionid = data.get("unionid");
                if (TextUtils.isEmpty(unionid)) {
                    unionid = data.get("uid");
                }
                thirdLogin(data.get("iconurl"), data.get("name"), unionid, wx ? 1 : 2);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // Errors and cancels only toast; no request is made.
                ToastUtils.showSafeToast("授权失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                ToastUtils.showSafeToast("已取消授权");
            }
        });
    }

    private void thirdLogin(String avatar, String nickname, String unionid, int type) {
        Api.getInstance().getService(Service.class)
                .qq_wx_login(avatar, nickname, unionid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<QQWXLogin>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<QQWXLogin> result) {
                        ToastUtils.showSafeToast(result.getMsg());
                        // A rejected or empty answer leaves the one-click page open, if it is
                        // showing.
                        if (!result.isOk() || result.getResult() == null) {
                            return;
                        }
                        QQWXLogin data = result.getResult();
                        umVerifyHelper.quitLoginPage();
                        // A token is preferred and the key is used only when no token came back;
                        // an answer with neither does nothing after closing the page.
                        if (!TextUtils.isEmpty(data.getToken())) {
                            loginSuccess(data.getToken());
                        } else if (!TextUtils.isEmpty(data.getKey())) {
                            // No phone on the account yet: BindPhoneActivity binds one with this key
                            // and posts FinishEntity, which closes this screen.
                            UserLocalData.putKey(PwdLoginActivity.this, data.getKey());
                            Intent intent = new Intent(PwdLoginActivity.this, BindPhoneActivity.class);
                            // The key is passed both in local storage and as the data_id extra.
                            intent.putExtra("data_id", data.getKey());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** Ends a login as BindPhoneActivity does: MainActivity, then FinishEntity closes the login screens. */
    private void loginSuccess(String token) {
        // The token is stored before the user info request and before MainActivity starts.
        EnjoyApplication.getInstance().putToken(token);
        EnjoyApplication.getInstance().RequestNewUserinfo();
        startActivity(new Intent(PwdLoginActivity.this, MainActivity.class));
        // Other open login screens subscribed to FinishEntity close too; this screen's own handler
        // also receives it.
        EventBus.getDefault().post(new FinishEntity());
        finish();
    }

    @Subscribe
    public void event(FinishEntity entity) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // authPageConfig is null until initFastLogin has run.
        if (authPageConfig != null) {
            authPageConfig.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng share receives the result here; QQ's authorization answer reaches fastLogin's
        // listener only through this call.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The auth page configuration is released before the activity itself is torn down.
        if (authPageConfig != null) {
            authPageConfig.release();
        }
        super.onDestroy();
    }
}
