/*
 * Binds no fields for LoginGuideActivity. It only attaches debouncing click listeners on the
 * create-account, login and back views, each forwarding to viewclick. It holds those three views
 * so unbind can remove their listeners, and after the first unbind any second call fails.
 */
package com.book.whalecloud.ui.userLogin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

public class LoginGuideActivity_ViewBinding implements Unbinder {
  private LoginGuideActivity target;

  private View createAccountView;

  private View loginView;

  private View ivBackView;

  public LoginGuideActivity_ViewBinding(LoginGuideActivity target) {
    // The one-argument form uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoginGuideActivity_ViewBinding(final LoginGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails immediately if the layout lacks this id, so every bound id must exist
    // in the activity layout.
    view = Utils.findRequiredView(source, R.id.tv_create_account, "method 'viewclick'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'viewclick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewclick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginGuideActivity target = this.target;
    // Clearing target first makes any second unbind throw rather than detach listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // The listeners are removed and the views dropped, so these views stop routing clicks to
    // viewclick and the binding holds no references to them.
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
