/*
 * Binds the list fragment's recycler view, refresh layout and empty view from a given root onto
 * the fragment's fields, with no click listeners; unbind nulls the three fields once.
 */
package com.book.whalecloud.ui.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CommentsListFragment_ViewBinding implements Unbinder {
  private CommentsListFragment target;

  /**
   * There is no one-argument form, so the caller must pass a root that contains all three ids, or
   * the required lookups throw.
   */
  @UiThread
  public CommentsListFragment_ViewBinding(CommentsListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsListFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.empty_view = null;
  }
}
