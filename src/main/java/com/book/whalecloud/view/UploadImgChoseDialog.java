/*
 * Shows a bottom-anchored, full-width dialog with two choice rows and a cancel row, and forwards a
 * tap on either choice row to an ItemClickBack before closing. The layout is inflated and wired in
 * onCreate, so the optional row labels given to the constructor are applied at that point, while
 * the callback is supplied separately through setClickBack.
 */
package com.book.whalecloud.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.whalecloud.R;

/**
 * 上传图片的选择对话框
 */
public class UploadImgChoseDialog extends Dialog implements View.OnClickListener {
    Activity activity;
    ItemClickBack clickBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_img_chose_dialog);
        initView();
    }

    public UploadImgChoseDialog(@NonNull Context context, Activity activity) {
        super(context, R.style.dialog);
        this.activity = activity;
    }

    /**
     * Optional replacement labels for the photo and camera rows; a null or empty value keeps the
     * text from the layout.
     */
    String item1;
    String item2;

    public UploadImgChoseDialog(@NonNull Context context, Activity activity, String item1, String item2) {
        super(context, R.style.dialog);
        this.activity = activity;
        this.item1 = item1;
        this.item2 = item2;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Window attributes are edited and written back so the dialog sits at the bottom of the
        // screen, spans its full width and is only as tall as its content; clearing the decor
        // padding removes the inset around it.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
        TextView tv_photo = findViewById(R.id.tv_photo);
        TextView tv_camera = findViewById(R.id.tv_camera);
        if (item1 != null && item1.length() > 0) {
            tv_photo.setText(item1);
        }
        if (item2 != null && item2.length() > 0) {
            tv_camera.setText(item2);
        }
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_photo.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    public void setClickBack(ItemClickBack clickBack) {
        this.clickBack = clickBack;
    }

    @Override
    public void onClick(View view) {
        // Each choice row calls its callback method before dismissing, so clickBack must already
        // be set by then; the cancel row only dismisses.
        switch (view.getId()) {
            case R.id.tv_photo:
                clickBack.takePhoto();
                dismiss();
                break;
            case R.id.tv_camera:
                clickBack.takeCamera();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface ItemClickBack {
        void takePhoto();

        void takeCamera();
    }
}
