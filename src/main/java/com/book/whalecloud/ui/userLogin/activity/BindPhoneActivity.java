/*
 * Links a phone number to the account named by the key passed in the launch intent. The user
 * requests an SMS code, which starts a countdown on the send button, then submits the phone, the
 * code and the key. On success the returned token is stored, the main screen opens, a FinishEntity
 * event goes out on EventBus, and this screen finishes.
 */
package com.book.whalecloud.ui.userLogin.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.bean.FinishEntity;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.utils.CountTimerView;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_send_ms)
    TextView btn_send_ms;
    /**
     * Account key sent with the bind request. init overwrites it with the "data_id" extra, which
     * is null when that extra is missing.
     */
    String key = "";

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void init() {
        key = getIntent().getStringExtra("data_id");
    }


    /**
     * This intent carries no "data_id" extra, so the caller must add one or key will be null.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BindPhoneActivity.class);
    }


    @OnClick({R.id.tv_ok, R.id.btn_send_ms, R.id.iv_back})
    public void viewclick(View view) {
        // Rapid repeat taps are dropped for all three buttons before the switch runs.
        if (Utils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                bind();
                break;
            case R.id.btn_send_ms:
                // Requesting a code needs only the phone number; the code field is checked later
                // in bind.
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showSafeToast(this, "请输入手机号码");
                    return;
                }
                sendSMS();
                break;

        }
    }

    /**
     * The countdown starts only on an ok result; non-ok results and network errors change nothing
     * on screen.
     */
    private void sendSMS() {
        Api.getInstance().getService(Service.class)
                .sendCodeBindPhone(et_mobile.getText().toString().trim(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isOk()) {
                            starTimer();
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

    /**
     * Both fields are checked with trimmed text before any request is sent, and the same trimmed
     * values are the ones sent.
     */
    private void bind() {
        if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入验证码");
            return;
        }

        Api.getInstance().getService(Service.class)
                .bindPhone(et_mobile.getText().toString().trim(), key, et_code.getText().toString().trim(), 1)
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
                        if (result.isOk()) {
                            // On success the result string is the login token passed to jumpMain.
                            jumpMain(result.getResult());
                        }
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
     * The token is stored before MainActivity starts. FinishEntity is then posted so other screens
     * subscribed to it can close along with this one.
     */
    private void jumpMain(String token) {
        EnjoyApplication.getInstance().putToken(token);
        startActivity(new Intent(BindPhoneActivity.this, MainActivity.class));
        EventBus.getDefault().post(new FinishEntity());
        finish();
    }

    /**
     * A new CountTimerView is created for every successful send and runs its countdown on
     * btn_send_ms.
     */
    private void starTimer() {
        CountTimerView mTimerView = new CountTimerView(CountTimerView.getMillisInFuture(), btn_send_ms);
        mTimerView.start();
    }
}
