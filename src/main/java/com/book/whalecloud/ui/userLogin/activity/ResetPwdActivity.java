/*
 * Drives a password-reset screen with mobile, new password, repeat password and code fields plus
 * an agreement checkbox. viewclick routes every click. The send button requests a reset SMS for
 * the trimmed number and starts a countdown on an ok result. Confirm runs reset, which validates
 * the inputs and hands off to resetPWD to submit mobile, new password and code. Both requests
 * toast the server's message whatever the outcome, toast a network notice on error, and share the
 * inherited disposable field, each overwriting the handle stored before it.
 */
package com.book.whalecloud.ui.userLogin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.main.WebViewActivity;
import com.book.whalecloud.utils.CountTimerView;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_re_pwd)
    EditText et_re_pwd;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_send_ms)
    TextView btn_send_ms;
    @BindView(R.id.ck_rule)
    CheckBox ck_rule;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void init() {
    }

    /**
     * Fast repeated clicks are discarded by Utils.isFastClick() before any branch runs, in
     * addition to the debouncing listeners attached by the binding.
     */
    @OnClick({R.id.iv_back, R.id.btn_send_ms, R.id.tv_user_private, R.id.tv_ok, R.id.tv_user_rule})
    public void viewclick(View view) {
        if (Utils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Sending a code needs only a non-blank number, where blank means empty after
            // trimming.
            case R.id.btn_send_ms:
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showSafeToast(this, "请输入手机号码");
                    return;
                }
                sendSMS();
                break;
            case R.id.tv_ok:
                reset();
                break;
            case R.id.tv_user_rule:
                WebViewActivity.jumpInnerWeb(this, "用户协议", "https://m.bookapp.example/service.html");
                break;
            case R.id.tv_user_private:
                WebViewActivity.jumpInnerWeb(this, "隐私政策", "https://m.bookapp.example/privacy.html");
                break;
        }
    }

    /**
     * The server message is toasted before the ok check, so both success and failure text reach
     * the user, and only an ok result starts the countdown.
     */
    private void sendSMS() {
        Api.getInstance().getService(Service.class)
                .send_sms_forget_pwd(et_mobile.getText().toString().trim(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        ToastUtils.showSafeToast(result.getMsg());
                        if (!result.isOk()) return;
                        starTimer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Validation stops at the first problem, in this order: mobile, new password, repeat, code,
     * match, then agreement. For example, an empty code together with mismatched passwords shows
     * only the code prompt, since the match check comes later.
     */
    private void reset() {
        if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(et_re_pwd.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请再次输入新密码");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入验证码");
            return;
        }
        // The match compares the untrimmed texts while the emptiness checks and the request use
        // trimmed ones, so "abc " and "abc" are reported as different even though both would send
        // "abc".
        if (!et_pwd.getText().toString().equals(et_re_pwd.getText().toString())) {
            ToastUtils.showSafeToast(this, "二次密码不一致");
            return;
        }
        if (!ck_rule.isChecked()) {
            ToastUtils.showSafeToast(this, "请先阅读协议并同意");
            return;
        }
        // Reached only when every check has passed, and resetPWD reads the fields again rather
        // than receiving the checked values.
        resetPWD();
    }

    /**
     * Sends the trimmed mobile, new password and code, while the repeat field serves only the
     * local match check and is never sent.
     */
    private void resetPWD() {
        Api.getInstance().getService(Service.class)
                .user_reset_pwd(et_mobile.getText().toString().trim(),
                        et_pwd.getText().toString().trim(),
                        et_code.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result r) {
                        // The message is shown before the ok test, so a failed reset still shows
                        // its reason while the screen stays open, and an ok result closes it.
                        ToastUtils.showSafeToast(r.getMsg());
                        if (!r.isOk()) return;
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A fresh CountTimerView is made for each successful send, sized by getMillisInFuture() and
     * bound to btn_send_ms, with no reference kept.
     */
    private void starTimer() {
        CountTimerView ctv = new CountTimerView(
                CountTimerView.getMillisInFuture(), btn_send_ms);
        ctv.start();
    }
}
