/*
 * Connects BindPhoneNumberFragment to an inflated view tree. Both edit fields are assigned, and
 * the send-code and bind views are both assigned and wired to the fragment's onClick through
 * debouncing listeners. unbind nulls every field it set, detaches both listeners and clears the
 * target, so it can run only once; a second call throws.
 */
package com.book.whalecloud.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

public class BindPhoneNumberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind and checked first there, which is how a repeated unbind is detected.
   */
  private BindPhoneNumberFragment target;

  private View view2131231339;

  private View view2131230862;

  public BindPhoneNumberFragment_ViewBinding(final BindPhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
    // A view used both as a field and as a click target is looked up once and then cast, so a
    // wrong view type fails with a message naming the field.
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onClick'");
    target.sendVerificationCode = Utils.castView(view, R.id.send_verification_code, "field 'sendVerificationCode'", TextView.class);
    view2131231339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_button, "field 'bind_button' and method 'onClick'");
    target.bind_button = Utils.castView(view, R.id.bind_button, "field 'bind_button'", TextView.class);
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
  }

  @Override
  public void unbind() {
    BindPhoneNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number = null;
    target.sendVerificationCode = null;
    target.bind_button = null;
    target.verification_code = null;

    view2131231339.setOnClickListener(null);
    view2131231339 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
  }
}
