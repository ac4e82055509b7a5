/*
 * Shows the installed app version and offers a way to send feedback by email through a chooser of
 * apps.
 */
package com.book.whalecloud.ui.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.version_name)
    TextView versionName;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version name from the package manager is shown with a v prefix, so 1.2.0
            // displays as v1.2.0.
            versionName.setText("v"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the trace is printed and the label keeps whatever text the layout
            // gave it.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.gotomail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.gotomail:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email;
                // recipient, subject and body are prefilled.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "您的建议");
                intent.putExtra(Intent.EXTRA_TEXT, "我们很希望能得到您的建议！！！");
                startActivity(Intent.createChooser(intent, "Select email application."));
                break;

        }
    }
}
