/*
 * A full-width centred prompt with one listener. The listener is read when a button is tapped, so
 * it can be set before or after show. The back key and setCancelable(true) close it without
 * calling either callback.
 */
package com.book.whalecloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.whalecloud.R;

/**
 * Two-button prompt (取消 / 确定). Either button closes it; the listener, when set, runs first.
 */
public class CommonDialog extends Dialog {

    TextView tv_cancel;
    TextView tv_ok;
    CallBack callBack;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        initView();
    }

    private void initView() {
        setCancelable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
        attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        tv_ok.setOnClickListener(v -> {
            if (callBack != null) {
                // clickOK runs while the dialog is still showing; dismiss follows.
                callBack.clickOK();
            }
            dismiss();
        });

        tv_cancel.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.clickCancel();
            }
            dismiss();
        });
    }

    /**
     * Passing null removes the listener, and both buttons then just close the dialog.
     */
    public void setClickListener(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void clickOK();

        void clickCancel();
    }
}
