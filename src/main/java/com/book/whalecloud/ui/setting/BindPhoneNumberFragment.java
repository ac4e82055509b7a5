/*
 * Lets the user bind a phone number in two steps: request a verification code, then submit it with
 * the number. Each request runs on the io scheduler, reports back on the main thread, stores its
 * subscription in the inherited disposable field and toasts the server's message. A successful
 * code request starts a countdown on the send-code view, and a successful check closes the hosting
 * activity.
 */
package com.book.whalecloud.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.utils.CountTimerView;
import com.book.whalecloud.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定手机号
 */

public class BindPhoneNumberFragment extends BaseFragment {
    @BindView(R.id.phone_number)
    EditText phone_number;
    @BindView(R.id.send_verification_code)
    TextView sendVerificationCode;
    @BindView(R.id.bind_button)
    TextView bind_button;
    @BindView(R.id.verification_code)
    EditText verification_code;

    /**
     * Arguments are an empty bundle; nothing in this class reads them.
     */
    public static BindPhoneNumberFragment newInstance() {

        Bundle args = new Bundle();
        BindPhoneNumberFragment fragment = new BindPhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.bind_button, R.id.send_verification_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_button:
                bind();
                break;
            case R.id.send_verification_code:
                sendMsg();
                break;
        }
    }

    private void sendMsg() {
        // Only an empty number is rejected here; its format is left to the server.
        if (TextUtils.isEmpty(phone_number.getText().toString())) {
            ToastUtils.showSafeToast("手机号不能为空");
            return;
        }
        Api.getInstance().getService(Service.class)
                .get_phone_code(phone_number.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        ToastUtils.showSafeToast(result.getMsg());
                        if (result.isOk()) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed send starts no timer.
                            starTimer();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the exception's own message, unlike bind, which
                        // shows a fixed text.
                        ToastUtils.showSafeToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void bind() {
        // The code is checked before the number, so with both fields empty only the code message
        // appears.
        if (TextUtils.isEmpty(verification_code.getText().toString())) {
            ToastUtils.showSafeToast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone_number.getText().toString())) {
            ToastUtils.showSafeToast("手机号不能为空");
            return;
        }
        Api.getInstance().getService(Service.class)
                .check_phone_code(2, verification_code.getText().toString(), phone_number.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        ToastUtils.showSafeToast(result.getMsg());
                        if (result.isOk()) {
                            // Success finishes the whole hosting activity, not just this fragment.
                            getActivity().finish();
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

    private void starTimer() {
        // Each call builds a new timer for the send-code view with the duration from
        // getMillisInFuture; no reference to it is kept after start.
        final CountTimerView countTimerView =
                new CountTimerView(CountTimerView.getMillisInFuture(), sendVerificationCode);
        countTimerView.start();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_bind_phone_number;
    }

    /**
     * Nothing is prepared at start; all work happens on clicks.
     */
    @Override
    protected void init() {

    }
}
