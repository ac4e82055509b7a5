/*
 * A content-sized box centred on screen that shows one line of text. The text lives in a field and
 * is pushed into the view in onCreate, or straight away when the view already exists.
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
 * Short message box. The text comes from setTitle(String), which may run before or after
 * onCreate; a tap on the box or outside it closes it.
 */
public class ClearCacheSuccessDialog extends Dialog {

    TextView tv_title;
    /**
     * Starts empty so onCreate never sets null text.
     */
    String title = "";

    public ClearCacheSuccessDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear_cache_success);
        tv_title = findViewById(R.id.tv_title);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        tv_title.setText(title);
        tv_title.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * This overloads Dialog's setTitle(CharSequence) rather than overriding it. A String argument
     * picks this version, while an argument typed as CharSequence goes to the window title
     * instead.
     */
    public ClearCacheSuccessDialog setTitle(String title) {
        this.title = title == null ? "" : title;
        if (tv_title != null) {
            tv_title.setText(this.title);
        }
        // Returns the dialog so calls can chain, for example setTitle(...).show().
        return this;
    }
}
