/*
 * Stores the pager, the RadioGroup rg and its buttons rb_get and rb_use into
 * UserCoinRecordsActivity's fields by id lookup and cast, and puts a debounced listener on the
 * back arrow. unbind nulls the fields, removes that listener and may run only once.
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

/**
 * Binds the pager and the two record tabs; back routes to onclick.
 */
public class UserCoinRecordsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private UserCoinRecordsActivity target;

    /**
     * Kept only so unbind can detach the listener.
     */
    private View viewIvBack;

    public UserCoinRecordsActivity_ViewBinding(UserCoinRecordsActivity target) {
        // Searches from the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public UserCoinRecordsActivity_ViewBinding(final UserCoinRecordsActivity target, View source) {
        this.target = target;

        View view;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.rb_get = Utils.findRequiredViewAsType(source, R.id.rb_get, "field 'rb_get'", RadioButton.class);
        target.rb_use = Utils.findRequiredViewAsType(source, R.id.rb_use, "field 'rb_use'", RadioButton.class);
        // The label names the handler in the error thrown if iv_back is absent.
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
        UserCoinRecordsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.rg = null;
        target.rb_get = null;
        target.rb_use = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
