/*
 * Subclasses AppCompatEditText with only the three standard view constructors. Each one passes
 * straight to the parent, so the widget behaves as a plain AppCompatEditText.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text input. Callers use only what EditText offers.
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    /**
     * The constructor used when the widget is inflated from XML.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
