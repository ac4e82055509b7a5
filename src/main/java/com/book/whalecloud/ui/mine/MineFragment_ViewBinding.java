/*
 * Binds the profile header, counters and menu rows of MineFragment's layout into its fields, and
 * routes taps on nine views to its single onclick method. Two views, tv_vip_open and tv_recharge,
 * are both stored on the fragment and clickable, so each is looked up once, cast, and given a
 * listener. The other seven clickable rows exist only in this binding's private fields. Unbind,
 * allowed once, clears all fifteen fragment fields and all nine listeners.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Each private View field holds a clickable view so unbind can remove its listener, including
     * the two that are also stored on the fragment.
     */
    private View viewTvVipOpen;

    private View viewLlInfo;

    private View viewTvRecharge;

    private View viewLlMineVip;

    private View viewLlMineSp;

    private View viewLlMineTicket;

    private View viewLlMineMsg;

    private View viewLlMineHelp;

    private View viewLlMineSetting;

    /**
     * Unlike the activity bindings, there is no one-argument form; the caller supplies the root
     * view to search.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        View view;
        // iv_head is cast to the app's CircleImageView, so the layout must use that class for this
        // id or the lookup throws.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        // The description names both the field and the method, since a missing tv_vip_open breaks
        // both bindings; castView then checks the type separately, so a missing id and a wrong
        // type give different errors.
        view = Utils.findRequiredView(source, R.id.tv_vip_open, "field 'tv_vip_open' and method 'onclick'");
        target.tv_vip_open = Utils.castView(view, R.id.tv_vip_open, "field 'tv_vip_open'", TextView.class);
        viewTvVipOpen = view;
        // Every listener forwards to onclick with the tapped view, so onclick must tell the nine
        // sources apart itself; the debouncing listener collapses rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.tv_mine_fans = Utils.findRequiredViewAsType(source, R.id.tv_mine_fans, "field 'tv_mine_fans'", TextView.class);
        target.tv_mine_focus = Utils.findRequiredViewAsType(source, R.id.tv_mine_focus, "field 'tv_mine_focus'", TextView.class);
        target.tv_mine_coin = Utils.findRequiredViewAsType(source, R.id.tv_mine_coin, "field 'tv_mine_coin'", TextView.class);
        // Same lookup, cast and listener pattern as tv_vip_open.
        view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onclick'");
        target.tv_recharge = Utils.castView(view, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
        viewTvRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tv_mine_sp = Utils.findRequiredViewAsType(source, R.id.tv_mine_sp, "field 'tv_mine_sp'", TextView.class);
        target.tv_mine_msg = Utils.findRequiredViewAsType(source, R.id.tv_mine_msg, "field 'tv_mine_msg'", TextView.class);
        target.tv_mine_ticket = Utils.findRequiredViewAsType(source, R.id.tv_mine_ticket, "field 'tv_mine_ticket'", TextView.class);
        target.tv_mine_auther = Utils.findRequiredViewAsType(source, R.id.tv_mine_auther, "field 'tv_mine_auther'", TextView.class);
        target.tv_mine_foucs_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_foucs_name, "field 'tv_mine_foucs_name'", TextView.class);
        target.tv_mine_fans_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_fans_name, "field 'tv_mine_fans_name'", TextView.class);
        // From here on the clickable rows are not fields of the fragment, only of this binding.
        view = Utils.findRequiredView(source, R.id.ll_info, "method 'onclick'");
        viewLlInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_vip, "method 'onclick'");
        viewLlMineVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_sp, "method 'onclick'");
        viewLlMineSp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_ticket, "method 'onclick'");
        viewLlMineTicket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_msg, "method 'onclick'");
        viewLlMineMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_help, "method 'onclick'");
        viewLlMineHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_setting, "method 'onclick'");
        viewLlMineSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else means a second unbind throws even if a later step
        // here failed part way.
        this.target = null;

        target.iv_head = null;
        target.tv_name = null;
        target.tv_id = null;
        target.tv_vip_open = null;
        target.iv_vip = null;
        target.tv_mine_fans = null;
        target.tv_mine_focus = null;
        target.tv_mine_coin = null;
        target.tv_recharge = null;
        target.tv_mine_sp = null;
        target.tv_mine_msg = null;
        target.tv_mine_ticket = null;
        target.tv_mine_auther = null;
        target.tv_mine_foucs_name = null;
        target.tv_mine_fans_name = null;

        // Listener removal follows a different order from setup; each view is cleared on its own,
        // so the order has no effect.
        viewTvVipOpen.setOnClickListener(null);
        viewTvVipOpen = null;
        viewTvRecharge.setOnClickListener(null);
        viewTvRecharge = null;
        viewLlInfo.setOnClickListener(null);
        viewLlInfo = null;
        viewLlMineVip.setOnClickListener(null);
        viewLlMineVip = null;
        viewLlMineSp.setOnClickListener(null);
        viewLlMineSp = null;
        viewLlMineTicket.setOnClickListener(null);
        viewLlMineTicket = null;
        viewLlMineMsg.setOnClickListener(null);
        viewLlMineMsg = null;
        viewLlMineHelp.setOnClickListener(null);
        viewLlMineHelp = null;
        viewLlMineSetting.setOnClickListener(null);
        viewLlMineSetting = null;
    }
}
