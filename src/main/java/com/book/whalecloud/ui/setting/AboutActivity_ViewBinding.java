/*
 * Connects AboutActivity to its layout: it fills versionName and routes clicks on the back and
 * mail views to the activity's onClick. Both clicked views are kept so unbind can detach their
 * listeners. unbind also clears the target, so a second call throws.
 */
package com.book.whalecloud.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131231030;

  private View view2131230985;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gotomail, "method 'onClick'");
    view2131230985 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread turn, so a quick double tap opens only one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionName = null;

    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
  }
}
