/*
 * Connects RankListFragment's fields and click handler to views in the inflated layout. Each
 * required view is looked up by id and cast to the field's type, and a missing or wrong view fails
 * with the named field in the message. Both tab views forward clicks to target.onClick through a
 * debouncing listener. unbind nulls the fields, detaches the listeners and drops the stored views;
 * a second call throws IllegalStateException.
 */
package com.book.whalecloud.ui.ranking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131231625;

  private View view2131231159;

  public RankListFragment_ViewBinding(final RankListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.week_rank, "field 'weekRank' and method 'onClick'");
    target.weekRank = Utils.castView(view, R.id.week_rank, "field 'weekRank'", TextView.class);
    view2131231625 = view;
    // The debouncing listener ignores repeat clicks that arrive before the current one is handled,
    // so onClick receives the clicked view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_rank, "field 'monthRank' and method 'onClick'");
    target.monthRank = Utils.castView(view, R.id.month_rank, "field 'monthRank'", TextView.class);
    view2131231159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handlers, so only their fields are set.
    target.recycler_view_week = Utils.findRequiredViewAsType(source, R.id.recycler_view_week, "field 'recycler_view_week'", RecyclerView.class);
    target.recycler_view_month = Utils.findRequiredViewAsType(source, R.id.recycler_view_month, "field 'recycler_view_month'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  public void unbind() {
    RankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call hits the check above and
    // throws.
    this.target = null;

    target.weekRank = null;
    target.monthRank = null;
    target.recycler_view_week = null;
    target.recycler_view_month = null;
    target.refreshLayout = null;
    target.empty_view = null;

    view2131231625.setOnClickListener(null);
    view2131231625 = null;
    view2131231159.setOnClickListener(null);
    view2131231159 = null;
  }
}
