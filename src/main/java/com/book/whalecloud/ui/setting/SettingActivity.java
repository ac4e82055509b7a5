package com.book.whalecloud.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.utils.Utils;

/**
 * Settings: About, binding a phone (BindPhoneNumberFragment shown over the list; it closes this
 * screen once the phone is bound) and log out.
 */
public class SettingActivity extends BaseActivity {

    TextView tv_title;
    View fragment_container;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        tv_title = findViewById(R.id.tv_title);
        fragment_container = findViewById(R.id.fragment_container);
        tv_title.setText("设置");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ll_about).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            startActivity(new Intent(SettingActivity.this, AboutActivity.class));
        });
        findViewById(R.id.ll_bind_phone).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            showBindPhone();
        });
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            logout();
        });
    }

    private void showBindPhone() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        fragment_container.setVisibility(View.VISIBLE);
        tv_title.setText("绑定手机号");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, BindPhoneNumberFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Forgets the token and the user and starts a fresh MainActivity in a cleared task, so every
     * screen that showed the user is gone.
     */
    private void logout() {
        EnjoyApplication.getInstance().clearUser();
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Back leaves the bind-phone page first, then the screen.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            fragment_container.setVisibility(View.GONE);
            tv_title.setText("设置");
        } else {
            super.onBackPressed();
        }
    }
}
