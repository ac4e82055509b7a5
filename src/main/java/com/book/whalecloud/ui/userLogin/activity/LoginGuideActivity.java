/*
 * Start screen that sends the user either to password login or to registration. When launched with
 * data_type 10001, it first unregisters its exit receiver, clears is_register_exit and sends an
 * exit broadcast.
 */
package com.book.whalecloud.ui.userLogin.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;

public class LoginGuideActivity extends BaseActivity {


    Intent intent;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_login_guide;
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("data_type", 0);
        // The receiver is unregistered before the broadcast is sent, so this activity does not
        // receive its own exit broadcast. The flag is cleared to record that the receiver is gone.
        if (10001 == type) {
            unregisterReceiver(exitReceiver);
            is_register_exit = false;
            sendExitBroadcast();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_create_account, R.id.tv_login})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(LoginGuideActivity.this, PwdLoginActivity.class));
                break;
            case R.id.tv_create_account:
                startActivity(new Intent(LoginGuideActivity.this, RegisterActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
