/*
 * Recolors the status text of the inherited arrow refresh header to the theme color, in both
 * constructors, after the base constructor has run.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.book.whalecloud.R;
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;

public class CustomerRefreshHeader extends ArrowRefreshHeader {

    TextView mStatusTextView;

    public CustomerRefreshHeader(Context context) {
        super(context);
        init();
    }

    public CustomerRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The id must exist in this header's view tree, or the next line throws.
        mStatusTextView =  findViewById(R.id.refresh_status_textview);
        mStatusTextView.setTextColor(getResources().getColor(R.color.theme_color_normal));
    }
}
