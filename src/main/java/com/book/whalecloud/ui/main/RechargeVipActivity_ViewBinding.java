/*
 * Binds the recharge VIP activity's views and clicks by looking each one up by id under a root
 * view and assigning it to the activity's fields. It also routes clicks on the back and pay views
 * to the activity's viewclick handler through debouncing listeners. The two-argument constructor
 * does all of the lookup and wiring. unbind reverses it, and it may run only once per binding.
 */
package com.book.whalecloud.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.CircleImageView;

public class RechargeVipActivity_ViewBinding implements Unbinder {
    private RechargeVipActivity target;

    private View view7f0900f2;
    private View view7f090155;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or every required lookup fails.
     */
    public RechargeVipActivity_ViewBinding(RechargeVipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeVipActivity_ViewBinding(final RechargeVipActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookups throw if the id is absent from the tree or the view has
        // another type, so layout and field types must stay in step.
        target.rv_rule = Utils.findRequiredViewAsType(source, R.id.rv_rule, "field 'rv_rule'", RecyclerView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        target.ll_vip_default = Utils.findRequiredViewAsType(source, R.id.ll_vip_default, "field 'll_vip_default'", LinearLayout.class);
        target.ll_vip_get = Utils.findRequiredViewAsType(source, R.id.ll_vip_get, "field 'll_vip_get'", LinearLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_pay_num = Utils.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'tv_pay_num'", TextView.class);
        target.tv_vip_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        // The back and pay views share one handler, which gets the clicked view so it can tell
        // them apart.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewclick'");
        // Kept in a field only so unbind can detach this listener later.
        view7f0900f2 = view;
        // A debouncing listener drops a click that comes right after another one, which guards
        // against a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'viewclick'");
        view7f090155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewclick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeVipActivity target = this.target;
        // A second call throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_rule = null;
        target.iv_head = null;
        target.ll_vip_default = null;
        target.ll_vip_get = null;
        target.tv_name = null;
        target.tv_pay_num = null;
        target.tv_vip_time = null;
        target.rg = null;

        // Detaching the listeners releases the anonymous classes, which hold a reference to the
        // activity.
        view7f0900f2.setOnClickListener(null);
        view7f0900f2 = null;
        view7f090155.setOnClickListener(null);
        view7f090155 = null;
    }
}
