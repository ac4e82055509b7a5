/*
 * Connects a RegisterActivity to its layout. The constructor looks up each required view by id
 * under a source view, stores the typed ones into the activity's fields and gives each clickable
 * view a debouncing listener that forwards to viewclick. The clickable views are also kept here so
 * unbind can detach their listeners and clear every reference. A binding is single-use, and a
 * second unbind throws.
 */
package com.book.whalecloud.ui.userLogin.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null means the bindings were already
   * released.
   */
  private RegisterActivity target;

  private View btnSendMsView;

  private View tvOkView;

  private View ivBackView;

  private View tvUserRuleView;

  private View tvUserPrivateView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be in
   * place when this runs or the required lookups fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // btn_send_ms is both a bound field and a click source, so it is looked up once, cast to
    // TextView and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_send_ms, "field 'btn_send_ms' and method 'viewclick'");
    target.btn_send_ms = Utils.castView(view, R.id.btn_send_ms, "field 'btn_send_ms'", TextView.class);
    btnSendMsView = view;
    // Each listener passes the tapped view to the same viewclick, which then dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.ck_rule = Utils.findRequiredViewAsType(source, R.id.ck_rule, "field 'ck_rule'", CheckBox.class);
    // tv_ok, iv_back and the two link views have no field in the activity, and the binding keeps
    // them only so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'viewclick'");
    tvOkView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_user_rule, "method 'viewclick'");
    tvUserRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_private, "method 'viewclick'");
    tvUserPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Reading target into a local first and then nulling the field makes a repeated unbind fail
    // here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.et_pwd = null;
    target.et_code = null;
    target.btn_send_ms = null;
    target.ck_rule = null;

    // Listeners are removed before the references are dropped, because each listener captures the
    // activity and would otherwise keep it reachable from the views.
    btnSendMsView.setOnClickListener(null);
    btnSendMsView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvUserRuleView.setOnClickListener(null);
    tvUserRuleView = null;
    tvUserPrivateView.setOnClickListener(null);
    tvUserPrivateView = null;
  }
}
