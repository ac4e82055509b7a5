/*
 * Connects RechargeCoinActivity to its layout: it looks up the rule list, price text and radio
 * group into the activity's fields, and routes taps on the back, pay and records views to
 * viewclick. It keeps each clicked view so unbind can detach the listeners and null every
 * reference; a binding can be unbound only once.
 */
package com.book.whalecloud.ui.main;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

public class RechargeCoinActivity_ViewBinding implements Unbinder {
  private RechargeCoinActivity target;

  private View view7f080136;

  private View view7f08033a;

  private View view7f080346;

  public RechargeCoinActivity_ViewBinding(RechargeCoinActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeCoinActivity_ViewBinding(final RechargeCoinActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the AsType form also checks the view's
    // class.
    target.rv_rule = Utils.findRequiredViewAsType(source, R.id.rv_rule, "field 'rv_rule'", RecyclerView.class);
    target.tv_pay_num = Utils.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'tv_pay_num'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewclick'");
    // The view is kept so unbind can remove its listener later.
    view7f080136 = view;
    // Debounced: repeat taps that land before the main thread re-enables clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'viewclick'");
    view7f08033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_records, "method 'viewclick'");
    view7f080346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeCoinActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rule = null;
    target.tv_pay_num = null;
    target.rg = null;

    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f08033a.setOnClickListener(null);
    view7f08033a = null;
    view7f080346.setOnClickListener(null);
    view7f080346 = null;
  }
}
