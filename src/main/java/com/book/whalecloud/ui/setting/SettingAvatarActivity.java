/*
 * Lets the user choose a new avatar from the camera or the gallery, preview it, upload it and
 * attach the resulting URL to the profile. The camera and gallery buttons first request
 * permissions, then open PictureSelector. onActivityResult stores the chosen file in path and
 * shows it, and the save button hands path to uploadAvatar. uploadAvatar Base64-encodes the file
 * with fileToBase64 and, on success, chains into updateAvatar, which refreshes user info and
 * closes the screen. Both requests write their Disposable into the same inherited disposable
 * field, so the second request replaces the first one's handle.
 */
package com.book.whalecloud.ui.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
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
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.CircleImageView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SettingAvatarActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.avatar_image)
    CircleImageView avatarImage;
    @BindView(R.id.take_photo_album)
    ImageView takePhotoAlbum;
    @BindView(R.id.take_camera)
    ImageView takeCamera;
    @BindView(R.id.save_button)
    TextView saveButton;
    /**
     * Local path of the picked image; stays null until onActivityResult sets it. Holds the
     * compressed copy's path when the selector made one, otherwise the original path.
     */
    String path;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_setting_avatar;
    }

    @Override
    protected void init() {
        // With no user model the avatar view keeps whatever image the layout gives it.
        UserModel userModel = EnjoyApplication.getInstance().getUserModel();
        if (userModel != null) {
            GlideUtils.load(userModel.getAvatar(), avatarImage);
        }
    }


    @OnClick({R.id.back, R.id.save_button, R.id.take_camera, R.id.take_photo_album})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save_button:
                // Saving needs a picked image; without one only a toast is shown and nothing is
                // uploaded.
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showSafeToast("还未选择图片");
                    return;
                }
                uploadAvatar(path);
                break;
            case R.id.take_camera:
                // The camera needs both storage and camera permissions, and isAll is true only
                // when every requested permission was granted. On a partial or full denial nothing
                // opens.
                XXPermissions.with(this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    // REQUEST_CAMERA marks a camera result and must match the
                                    // check in onActivityResult.
                                    PictureSelector.create(SettingAvatarActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .minimumCompressSize(1000)
                                            .forResult(PictureConfig.REQUEST_CAMERA);
                                }
                            }

                            // A denial leaves the screen as it is, so no image is picked and path
                            // keeps its previous value.
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                            }
                        });

                break;
            case R.id.take_photo_album:
                XXPermissions.with(this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    // CHOOSE_REQUEST marks a gallery pick: single selection with
                                    // the camera tile hidden. It must match the check in
                                    // onActivityResult.
                                    PictureSelector.create(SettingAvatarActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)
                                            .isCamera(false)
                                            .minimumCompressSize(1000)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker returns are ignored, and any earlier path stays in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // An empty result list returns early, so path and the preview stay unchanged.
                if (list.isEmpty()) return;
                LocalMedia media = list.get(0);
                // The compressed file is preferred when the selector produced one, so the smaller
                // file is what gets uploaded.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = list.get(0).getPath();
                }
                // The preview shows the local file before any upload; the server URL replaces it
                // only after a successful upload.
                GlideUtils.load(path, avatarImage);
            }
        }
    }


    /**
     * The file is read and encoded as an argument on the calling thread, before subscribeOn moves
     * the request to the io scheduler. The string result of a successful upload is used as the
     * avatar URL, both for display and for updateAvatar.
     */
    private void uploadAvatar(String path) {
        File file = new File(path);
        showLoading();
        Api.getInstance().getService(Service.class)
                .common_upload(fileToBase64(file), "avatar")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        // The avatar is reloaded from the returned URL and then recorded on the
                        // profile. The server message is shown whether or not the upload
                        // succeeded.
                        if (result.isOk()) {
                            GlideUtils.load(result.getResult(), avatarImage);
                            updateAvatar(result.getResult());
                        }
                        ToastUtils.showSafeToast(result.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is hidden on both terminal events, onError and
                        // onComplete, so either outcome dismisses it.
                        hideLoading();
                        ToastUtils.showSafeToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }


    /**
     * Sends the uploaded URL to the profile update call together with the fixed argument 2. Only
     * an ok result refreshes user info and closes the screen; an error just shows its message.
     */
    private void updateAvatar(String url) {
        Api.getInstance().getService(Service.class)
                .user_update_head(2, url)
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
                        if (result.isOk()) {
                            // User info is requested again before finishing, so the stored user
                            // model is refreshed after the avatar change.
                            EnjoyApplication.getInstance().RequestNewUserinfo();
                            SettingAvatarActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingAvatarActivity.class);
    }


    /**
     * Reads the whole file in one read into a buffer sized by available(), then encodes only the
     * count that read actually returned. For example, a 3-byte file gives 4 Base64 characters plus
     * the trailing newline that Base64.DEFAULT adds. Any open or read failure is printed and null
     * is returned.
     */
    public String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            base64 = Base64.encodeToString(bytes, 0, in.read(bytes), Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released on both the success and the
            // failure path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }
}
