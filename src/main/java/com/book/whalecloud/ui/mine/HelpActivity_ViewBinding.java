/*
 * Wires the back arrow and six help-topic rows of HelpActivity to its single onclick handler, and
 * unbind detaches them again. No view is stored on the activity itself. Each clicked view is kept
 * in this binding's own field so unbind can reach it. Unbind may run only once.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    /**
     * These references are held only so unbind can remove the listeners; the activity never sees
     * them.
     */
    private View viewIvBack;

    private View viewHelpGroup;

    private View viewHelpRecharge;

    private View viewHelpLevel;

    private View viewHelpGift;

    private View viewHelpTicket;

    private View viewHelpVip;

    /**
     * Searches the activity's window decor view, so the content view must already be set;
     * otherwise the ids are not found and the lookups throw.
     */
    public HelpActivity_ViewBinding(HelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the target method and appears in the exception thrown when the id
        // is absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        viewIvBack = view;
        // The debouncing listener collapses rapid repeat taps into one call. onclick receives the
        // tapped view, which is how one handler serves all seven views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_group, "method 'onclick'");
        viewHelpGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_recharge, "method 'onclick'");
        viewHelpRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_level, "method 'onclick'");
        viewHelpLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_gift, "method 'onclick'");
        viewHelpGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_ticket, "method 'onclick'");
        viewHelpTicket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_vip, "method 'onclick'");
        viewHelpVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Unlike the other bindings, this one reads the field directly, since there are no
        // activity fields to clear; the null check still makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous class that captures target, so a view that
        // outlives the screen does not keep the activity reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewHelpGroup.setOnClickListener(null);
        viewHelpGroup = null;
        viewHelpRecharge.setOnClickListener(null);
        viewHelpRecharge = null;
        viewHelpLevel.setOnClickListener(null);
        viewHelpLevel = null;
        viewHelpGift.setOnClickListener(null);
        viewHelpGift = null;
        viewHelpTicket.setOnClickListener(null);
        viewHelpTicket = null;
        viewHelpVip.setOnClickListener(null);
        viewHelpVip = null;
    }
}
