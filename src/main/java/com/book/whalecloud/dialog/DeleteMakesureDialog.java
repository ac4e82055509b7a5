/*
 * A full-width centred confirm box before removing books. Closing with 取消, the back key or a
 * cancel reaches no listener. The listener is read at tap time, so it may be set after show.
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
 * Asks before books are removed from the shelf. Only 确定 reaches the listener; 取消 just closes.
 */
public class DeleteMakesureDialog extends Dialog {

    TextView tv_cancel;
    TextView tv_ok;
    ClickListener clickListener;

    public DeleteMakesureDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_makesure);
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

        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });

        // The dialog closes before the listener runs, so the removal starts with it gone.
        tv_ok.setOnClickListener(v -> {
            // dismiss comes first, so clickOK runs with the dialog already gone.
            dismiss();
            if (clickListener != null) {
                clickListener.clickOK();
            }
        });
    }

    /**
     * Passing null makes 确定 only close the dialog.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void clickOK();
    }
}
