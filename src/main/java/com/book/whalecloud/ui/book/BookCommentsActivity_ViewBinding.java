/*
 * Binds the comments screen's indicator, pager, input field, toggle and emoji pager onto the
 * activity's fields. Clicks on et_content, iv_back and tv_send go to the activity's onclick
 * method. The constructor runs once against a root view; unbind clears the five fields and three
 * listeners, and throws if called again.
 */
package com.book.whalecloud.ui.book;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.ClearEditText;
import com.book.whalecloud.view.CustomerEmojiPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCommentsActivity_ViewBinding implements Unbinder {
  private BookCommentsActivity target;

  private View view7f0800e8;

  private View view7f080136;

  private View view7f08034b;

  @UiThread
  public BookCommentsActivity_ViewBinding(BookCommentsActivity target) {
    // Root defaults to the decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommentsActivity_ViewBinding(final BookCommentsActivity target, View source) {
    this.target = target;

    View view;
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Found once because the view serves as both the et_content field and a click target.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'onclick'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", ClearEditText.class);
    view7f0800e8 = view;
    // Debounced: a click too soon after another is ignored, and others go to onclick with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.ck_input = Utils.findRequiredViewAsType(source, R.id.ck_input, "field 'ck_input'", CheckBox.class);
    target.vp_grid_view = Utils.findRequiredViewAsType(source, R.id.vp_grid_view, "field 'vp_grid_view'", CustomerEmojiPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onclick'");
    view7f08034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentsActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic_indicator = null;
    target.viewpager = null;
    target.et_content = null;
    target.ck_input = null;
    target.vp_grid_view = null;

    // Listeners capture target, so they are removed before the held views are dropped.
    view7f0800e8.setOnClickListener(null);
    view7f0800e8 = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f08034b.setOnClickListener(null);
    view7f08034b = null;
  }
}
