/*
 * Looks up the reply screen's views under a root view and stores them in the activity's fields.
 * Clicks on et_content, iv_back, ll_like, tv_send and ll_info are routed to the activity's
 * viewClick method. The constructor must run once after the layout exists; unbind then clears
 * every field and listener, and a second unbind call throws.
 */
package com.book.whalecloud.ui.book;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.CircleImageView;
import com.book.whalecloud.view.ClearEditText;
import com.book.whalecloud.view.CustomerEmojiPager;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BookCommentReplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private BookCommentReplyActivity target;

  /**
   * Each of the five held views is the view that received a click listener, kept so unbind can
   * remove it.
   */
  private View view7f0800e8;

  private View view7f080136;

  private View view7f080180;

  private View view7f08034b;

  private View view7f08017f;

  @UiThread
  public BookCommentReplyActivity_ViewBinding(BookCommentReplyActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommentReplyActivity_ViewBinding(final BookCommentReplyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent under
    // source or the view has another type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ck_like = Utils.findRequiredViewAsType(source, R.id.ck_like, "field 'ck_like'", CheckBox.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // et_content is both a bound field and a click target, so it is found once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'viewClick'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", ClearEditText.class);
    view7f0800e8 = view;
    // The debouncing listener drops a click that follows another too closely and forwards the rest
    // with the clicked view, so viewClick receives every bound view through one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.ck_input = Utils.findRequiredViewAsType(source, R.id.ck_input, "field 'ck_input'", CheckBox.class);
    target.vp_grid_view = Utils.findRequiredViewAsType(source, R.id.vp_grid_view, "field 'vp_grid_view'", CustomerEmojiPager.class);
    // iv_back has a listener but no field, so only the held view refers to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewClick'");
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'viewClick'");
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'viewClick'");
    view7f08034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'viewClick'");
    view7f08017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentReplyActivity target = this.target;
    // The local copy lets this.target be nulled at once while the fields below are still cleared
    // through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.ck_like = null;
    target.tv_author = null;
    target.iv_level = null;
    target.iv_head = null;
    target.tv_title = null;
    target.refreshLayout = null;
    target.empty_view = null;
    target.mRecyclerView = null;
    target.et_content = null;
    target.ck_input = null;
    target.vp_grid_view = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener, which captures target.
    view7f0800e8.setOnClickListener(null);
    view7f0800e8 = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f08034b.setOnClickListener(null);
    view7f08034b = null;
    view7f08017f.setOnClickListener(null);
    view7f08017f = null;
  }
}
