/*
 * Connects FansRankActivity's fields to views found by id and sends back-arrow clicks to
 * viewClick; unbind clears those fields and the listener again.
 */
package com.book.whalecloud.ui.book;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.EmptyView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FansRankActivity_ViewBinding implements Unbinder {
  private FansRankActivity target;

  private View iv_back_view;

  public FansRankActivity_ViewBinding(FansRankActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FansRankActivity_ViewBinding(final FansRankActivity target, View source) {
    this.target = target;

    View view;
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    // The required-view lookups throw with the given description if a view is absent, so a layout
    // missing one of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'viewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Kept so that unbind can detach the click listener.
    iv_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    FansRankActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.iv_back = null;
    target.mRecyclerView = null;

    iv_back_view.setOnClickListener(null);
    iv_back_view = null;
  }
}
