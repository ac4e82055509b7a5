/*
 * Butter Knife binding for SectionsActivity. It looks up expand_list, failing if that view is
 * missing, and wires the back icon to viewClick through a debouncing click listener. The
 * one-argument constructor binds against the window's decor view. unbind clears the field and the
 * listener, and a second call throws because target is already null.
 */
package com.book.whalecloud.ui.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.MyExpandListView;

public class SectionsActivity_ViewBinding implements Unbinder {
  private SectionsActivity target;

  private View view7f080136;

  public SectionsActivity_ViewBinding(SectionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SectionsActivity_ViewBinding(final SectionsActivity target, View source) {
    this.target = target;

    View view;
    target.expand_list = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expand_list'", MyExpandListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewClick'");
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SectionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expand_list = null;

    view7f080136.setOnClickListener(null);
    view7f080136 = null;
  }
}
