/*
 * Binds TicketActivity's radio group, view pager and two radio buttons, and routes taps on the
 * back arrow and the description text to onclick. Unbind, allowed once, nulls the four fields and
 * removes both listeners.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

public class TicketActivity_ViewBinding implements Unbinder {
    private TicketActivity target;

    private View viewIvBack;

    private View viewTvDesc;

    /**
     * Searches the window decor view, so setContentView must come first.
     */
    public TicketActivity_ViewBinding(TicketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TicketActivity_ViewBinding(final TicketActivity target, View source) {
        this.target = target;

        View view;
        // The radio group and the pager are only bound here; nothing in this binding links them,
        // so any syncing of tabs and pages is up to the activity.
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.rb_use = Utils.findRequiredViewAsType(source, R.id.rb_use, "field 'rb_use'", RadioButton.class);
        target.rb_get = Utils.findRequiredViewAsType(source, R.id.rb_get, "field 'rb_get'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Here tv_desc is used only as a click source, held by viewTvDesc so unbind can clear it,
        // and is not a field of the activity.
        view = Utils.findRequiredView(source, R.id.tv_desc, "method 'onclick'");
        viewTvDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TicketActivity target = this.target;
        // A second call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg = null;
        target.viewpager = null;
        target.rb_use = null;
        target.rb_get = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvDesc.setOnClickListener(null);
        viewTvDesc = null;
    }
}
