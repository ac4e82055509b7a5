/*
 * Shows a centered, full-width, cancelable dialog with two choices, web and Android. Tapping
 * either one calls the matching CallBack method, and nothing happens if no callback is set.
 * Neither tap dismisses the dialog, so the callback owner closes it when needed. The listeners
 * read the callback field at click time, so setCallBack works before or after the dialog is shown.
 */
package com.book.whalecloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.whalecloud.R;

public class AppUpdateChoseDialog extends Dialog {

    TextView tv_web;
    TextView tv_android;

    CallBack callBack;

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public AppUpdateChoseDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * clickWeb and clickAndroid each match one of the two text views.
     */
    public interface CallBack{
        void clickWeb();
        void clickAndroid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_chose);

        tv_web = findViewById(R.id.tv_web);
        tv_android = findViewById(R.id.tv_android);

        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.clickWeb();
                }
            }
        });

        tv_android.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.clickAndroid();
                }
            }
        });

        initView();
    }

    /**
     * Runs after setContentView so the window is set up, then makes it screen-wide with a height
     * that fits the content.
     */
    private void initView() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
        attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        setCancelable(true);
    }
}
