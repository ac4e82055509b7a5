/*
 * Edits the user's nickname and sex and saves both in one request. init copies the sex from the
 * application's cached user into the radio buttons and the sex field. Tapping a row layout
 * unchecks the other radios, checks its own and records the matching code, so the value sent
 * follows the last tap. Save rejects an empty name, then posts name and sex; on success the cached
 * user info is reloaded and the screen closes.
 */
package com.book.whalecloud.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改昵称
 */

public class EditorNickNameActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save_button)
    TextView saveButton;
    @BindView(R.id.nick_name)
    EditText nickName;
    @BindView(R.id.radio_woman)
    RadioButton radioWoman;
    @BindView(R.id.radio_man)
    RadioButton radioMan;
    @BindView(R.id.radio_private)
    RadioButton radioPrivate;

    int sex; //1男 2女 0保密
    /**
     * Ids of the three sex radios, walked by setupUncheck; their order does not matter.
     */
    private final int[] radioGroup = {R.id.radio_woman, R.id.radio_man, R.id.radio_private};

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_editor_nick_name;
    }


    @Override
    protected void init() {
        UserModel userModel = EnjoyApplication.getInstance().getUserModel();
        // With no cached user, no radio is checked and sex stays 0, which is sent as private if
        // the user saves without tapping a row.
        if (userModel != null) {
            switch (userModel.getSex()) {
                case 0:
                    radioPrivate.setChecked(true);
                    break;
                case 1:
                    radioMan.setChecked(true);
                    break;
                case 2:
                    radioWoman.setChecked(true);
                    break;
            }
            // A sex value outside 0 to 2 leaves every radio unchecked but is still copied and sent
            // unchanged on save.
            sex = userModel.getSex();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, EditorNickNameActivity.class);
    }

    /**
     * Unchecks every radio in radioGroup except the one whose id matches checkedButton. Callers
     * then check that one, so exactly one stays checked.
     */
    private void setupUncheck(CompoundButton checkedButton) {
        for (int i : radioGroup) {
            if (i != checkedButton.getId()) {
                RadioButton radioButton = findViewById(i);
                radioButton.setChecked(false);
            }
        }
    }

    @OnClick({R.id.back, R.id.man_layout, R.id.private_layout, R.id.save_button, R.id.woman_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Taps land on the row layouts; for example the man row unchecks woman and private,
            // checks man and sets sex to 1.
            case R.id.man_layout:
                setupUncheck(radioMan);
                radioMan.setChecked(true);
                sex = 1;
                break;
            case R.id.private_layout:
                setupUncheck(radioPrivate);
                radioPrivate.setChecked(true);
                sex = 0;
                break;
            case R.id.woman_layout:
                setupUncheck(radioWoman);
                radioWoman.setChecked(true);
                sex = 2;
                break;
            case R.id.save_button:
                saveNickName();
                break;
        }
    }

    private void saveNickName() {
        // Only an empty name is refused; a name made only of spaces still goes to the server.
        if (TextUtils.isEmpty(nickName.getText().toString())) {
            ToastUtils.showSafeToast("昵称不能为空");
        } else {
            updateName(nickName.getText().toString());
        }
    }

    private void updateName(String name) {
        // Name and the current sex go to user_update_base on the io scheduler, and the reply is
        // handled on the main thread.
        Api.getInstance().getService(Service.class)
                .user_update_base(1, name, sex)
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
                            // The application is asked for fresh user info before the screen
                            // closes.
                            EnjoyApplication.getInstance().RequestNewUserinfo();
                            finish();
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


}
