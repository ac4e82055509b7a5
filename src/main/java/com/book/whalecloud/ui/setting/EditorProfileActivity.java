/*
 * init registers this screen on EventBus, finds the avatar, name and sex views and wires the rows,
 * then draws once from the user cached on the application. After that, redraws happen only when
 * EventUpdateUserinfo arrives, and both paths go through showUser. The screen never writes the
 * user itself.
 */
package com.book.whalecloud.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.ui.mine.model.EventUpdateUserinfo;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Own profile: avatar, nickname and sex of the logged-in user. The avatar row opens
 * SettingAvatarActivity, the nickname and sex rows EditorNickNameActivity; both refresh the user,
 * and the EventUpdateUserinfo that follows redraws this screen.
 */
public class EditorProfileActivity extends BaseActivity {

    /**
     * Set in init before the first showUser, which needs all three.
     */
    ImageView iv_head;
    TextView tv_name;
    TextView tv_sex;

    public static Intent createIntent(Context context) {
        return new Intent(context, EditorProfileActivity.class);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_editor_profile;
    }

    @Override
    protected void init() {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_sex = findViewById(R.id.tv_sex);
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_avatar).setOnClickListener(v -> {
            // A tap that isFastClick reports as too quick is dropped, so one tap opens one screen.
            if (Utils.isFastClick()) return;
            startActivity(SettingAvatarActivity.createIntent(this));
        });
        findViewById(R.id.ll_nickname).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            startActivity(EditorNickNameActivity.createIntent(this));
        });
        // The sex row opens the same editor as the nickname row, which edits both.
        findViewById(R.id.ll_sex).setOnClickListener(v -> {
            if (Utils.isFastClick()) return;
            startActivity(EditorNickNameActivity.createIntent(this));
        });
        showUser();
    }

    @Subscribe
    public void event(EventUpdateUserinfo data) {
        showUser();
    }

    /**
     * Sex is 1 男, 2 女, 0 保密, as EditorNickNameActivity stores it.
     */
    private void showUser() {
        UserModel userModel = EnjoyApplication.getInstance().getUserModel();
        // With no cached user the views keep their layout text.
        if (userModel == null) {
            return;
        }
        // An empty avatar skips loading and leaves whatever image is shown.
        if (!TextUtils.isEmpty(userModel.getAvatar())) {
            GlideUtils.loadHeader(userModel.getAvatar(), iv_head);
        }
        // A null nickname becomes the empty string.
        tv_name.setText(userModel.getNickname() == null ? "" : userModel.getNickname());
        switch (userModel.getSex()) {
            case 1:
                tv_sex.setText("男");
                break;
            case 2:
                tv_sex.setText("女");
                break;
            // Any value other than 1 or 2 lands here, so an unknown code also reads 保密.
            default:
                tv_sex.setText("保密");
                break;
        }
    }
}
