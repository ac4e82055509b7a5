/*
 * Fills MainActivity's four tab buttons, their RadioGroup and the ViewPager by id lookup and cast,
 * and nulls them again on unbind. No click listeners are set here, unlike the other bindings.
 * unbind may be called once; a second call throws.
 */
package com.book.whalecloud.ui.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

/**
 * Binds the four bottom tabs, their RadioGroup and the page ViewPager of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the binding as released.
     */
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the lookup root, so this must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // A missing id or a view that is not a RadioButton throws here, at bind time.
        target.rb_index = Utils.findRequiredViewAsType(source, R.id.rb_index, "field 'rb_index'", RadioButton.class);
        target.rb_classify = Utils.findRequiredViewAsType(source, R.id.rb_classify, "field 'rb_classify'", RadioButton.class);
        target.rb_shelf = Utils.findRequiredViewAsType(source, R.id.rb_shelf, "field 'rb_shelf'", RadioButton.class);
        target.rb_mine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rb_mine'", RadioButton.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.rg_bottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rg_bottom'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb_index = null;
        target.rb_classify = null;
        target.rb_shelf = null;
        target.rb_mine = null;
        target.viewpager = null;
        target.rg_bottom = null;
    }
}
