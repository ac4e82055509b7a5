/*
 * Binds the title text, description text and description image of HelpDetailActivity, and routes
 * taps on the back arrow to its onclick method. Unbind nulls the three fields and removes the
 * listener, and throws if called a second time.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

public class HelpDetailActivity_ViewBinding implements Unbinder {
    private HelpDetailActivity target;

    private View viewIvBack;

    /**
     * Uses the window decor view as the search root, so it must follow setContentView.
     */
    public HelpDetailActivity_ViewBinding(HelpDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpDetailActivity_ViewBinding(final HelpDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.iv_desc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'iv_desc'", ImageView.class);
        // The back arrow is not stored on the activity; only viewIvBack keeps it, for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local before nulling the field lets the clears below still reach the
        // activity.
        HelpDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_desc = null;
        target.iv_desc = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
