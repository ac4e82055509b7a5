/*
 * Base screen that subclasses fill through getContentResourseId and init. onCreate registers an
 * exit receiver, sets the layout, binds views and only then calls init, so bound fields are ready
 * inside init. onDestroy undoes each step: it closes the loading dialog, unregisters the receiver,
 * unbinds views, disposes the shared disposable and unregisters from EventBus. sendExitBroadcast
 * reaches every instance whose receiver is still registered, and each of them finishes.
 */
package com.book.whalecloud.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: sets the layout, binds the views, then calls init(). Every screen closes
 * when the exit broadcast arrives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final String ACTION_EXIT = "com.book.whalecloud.action.EXIT";

    protected Disposable disposable;

    protected BroadcastReceiver exitReceiver;

    protected boolean is_register_exit;

    private Unbinder unbinder;

    private ProgressDialog loadingDialog;

    protected abstract int getContentResourseId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_EXIT);
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions take no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, filter);
        }
        // Guards unregisterReceiver in onDestroy, which must run at most once per registration.
        is_register_exit = true;
        setContentView(getContentResourseId());
        unbinder = ButterKnife.bind(this);
        init();
    }

    protected void sendExitBroadcast() {
        // setPackage limits delivery of the intent to this app's own package.
        sendBroadcast(new Intent(ACTION_EXIT).setPackage(getPackageName()));
    }

    protected void showLoading() {
        // The dialog is created once, on first use, and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Showing is skipped while the activity is finishing, when its window may already be on
        // its way out.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The server answered that the login is gone: forget the user and ask for a new login.
     */
    protected void checkToken() {
        // The user is cleared before the login guide opens; data_type 10001 is passed to it as an
        // extra. This activity itself stays open.
        EnjoyApplication.getInstance().clearUser();
        Intent intent = new Intent(this, LoginGuideActivity.class);
        intent.putExtra("data_type", 10001);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        hideLoading();
        if (is_register_exit) {
            unregisterReceiver(exitReceiver);
            is_register_exit = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Subclasses store their latest subscription here, and only that one is disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
