/*
 * Drives a phone-number sign-up screen: the layout supplies mobile, password and code fields, an
 * agreement checkbox and clickable views, and every click goes through viewclick. Tapping the send
 * button checks only that a mobile number is present, then requests a registration SMS and starts
 * a countdown on that button when the server result is ok. Tapping confirm runs register, which
 * validates the inputs, submits mobile, password and code, and closes the screen on an ok result.
 * Both requests run on the io scheduler, deliver on the main thread and store their subscription
 * in the inherited disposable field, so a later request replaces the earlier handle.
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

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_send_ms)
    TextView btn_send_ms;
    @BindView(R.id.ck_rule)
    CheckBox ck_rule;

    /**
     * Returns the register layout, whose ids must include every view bound to this class, because
     * each lookup in the binding is a required one.
     */
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_register;
    }

    /**
     * Nothing to set up here, since fields are filled and clicks are wired through the annotations
     * on this class.
     */
    @Override
    protected void init() {

    }

    /**
     * One handler serves all five click ids, and a click is dropped before its id is examined
     * whenever Utils.isFastClick() returns true.
     */
    @OnClick({R.id.iv_back, R.id.btn_send_ms, R.id.tv_user_private, R.id.tv_ok, R.id.tv_user_rule})
    public void viewclick(View view) {
        if (Utils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Only emptiness of the trimmed number is checked, so input made only of spaces counts
            // as empty: "  " trims to "" and shows the prompt toast.
            case R.id.btn_send_ms:
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showSafeToast(this, "请输入手机号码");
                    return;
                }
                sendSMS();
                break;
            case R.id.tv_ok:
                register();
                break;
            // Both agreement links open fixed pages through WebViewActivity, each passed a title
            // and a page address.
            case R.id.tv_user_rule:
                WebViewActivity.jumpInnerWeb(this, "用户协议", "https://m.bookapp.example/service.html");
                break;
            case R.id.tv_user_private:
                WebViewActivity.jumpInnerWeb(this, "隐私政策", "https://m.bookapp.example/privacy.html");
                break;
        }
    }

    /**
     * Sends the trimmed number, and only an ok result in onNext starts the countdown, so a failed
     * result leaves the button as it was.
     */
    private void sendSMS() {
        Api.getInstance().getService(Service.class)
                .send_sms_register(et_mobile.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result r) {
                        if (!r.isOk()) return;
                        starTimer();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks run in a fixed order (mobile, password, code, then the agreement checkbox), and only
     * the first failure is reported. For example, with an empty mobile and an empty code the user
     * sees just the mobile prompt. Values are trimmed both for the checks and for the request, so
     * surrounding spaces are never sent.
     */
    private void register() {
        if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入验证码");
            return;
        }
        if (!ck_rule.isChecked()) {
            ToastUtils.showSafeToast(this, "请先阅读协议并同意");
            return;
        }
        Api.getInstance().getService(Service.class).userRegister(
                et_mobile.getText().toString().trim(),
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
                        // Closing the screen is the only success action, and a result that is not
                        // ok returns here and keeps the form as filled.
                        if (!r.isOk()) return;
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A new CountTimerView is built on each call, using the duration from
     * CountTimerView.getMillisInFuture() and the send button as its view. No reference is kept, so
     * this class cannot stop it.
     */
    private void starTimer() {
        CountTimerView ctv = new CountTimerView(
                CountTimerView.getMillisInFuture(), btn_send_ms);
        ctv.start();
    }
}
