/*
 * Connects the avatar editor to its layout: title, back icon, circular avatar preview, album and
 * camera icons and save text are found by id under a root view, cast and written into the
 * activity. Back, album, camera and save each get a debouncing listener that calls the activity's
 * onClick with the tapped view; the title and preview get none. unbind clears all six fields and
 * the four listeners, and throws if run again.
 */
package com.book.whalecloud.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.CircleImageView;

/**
 * Binds the avatar preview and its camera/album buttons, and routes back, save, camera and album to
 * onClick.
 */
public class SettingAvatarActivity_ViewBinding implements Unbinder {
    private SettingAvatarActivity target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the activity's
     * fields are cleared.
     */
    private View viewBack;

    private View viewTakePhotoAlbum;

    private View viewTakeCamera;

    private View viewSaveButton;

    public SettingAvatarActivity_ViewBinding(SettingAvatarActivity target) {
        // Uses the decor view as root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public SettingAvatarActivity_ViewBinding(final SettingAvatarActivity target, View source) {
        this.target = target;

        View view;
        // The title is looked up before any listener is set, so a missing title throws before the
        // back view is wired.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Must be a CircleImageView; any other view type under avatar_image throws
        // IllegalStateException.
        target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.take_photo_album, "field 'takePhotoAlbum' and method 'onClick'");
        target.takePhotoAlbum = Utils.castView(view, R.id.take_photo_album, "field 'takePhotoAlbum'", ImageView.class);
        viewTakePhotoAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Camera and album both land in onClick, so onClick has to check the view id to pick the
        // source.
        view = Utils.findRequiredView(source, R.id.take_camera, "field 'takeCamera' and method 'onClick'");
        target.takeCamera = Utils.castView(view, R.id.take_camera, "field 'takeCamera'", ImageView.class);
        viewTakeCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onClick'");
        target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", TextView.class);
        viewSaveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingAvatarActivity target = this.target;
        // Prevents a second unbind from dereferencing the already nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.back = null;
        target.avatarImage = null;
        target.takePhotoAlbum = null;
        target.takeCamera = null;
        target.saveButton = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTakePhotoAlbum.setOnClickListener(null);
        viewTakePhotoAlbum = null;
        viewTakeCamera.setOnClickListener(null);
        viewTakeCamera = null;
        viewSaveButton.setOnClickListener(null);
        viewSaveButton = null;
    }
}
