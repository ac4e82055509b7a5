/*
 * Binds the comment list, refresh layout and empty view of MineCommentActivity, and sends
 * back-arrow taps through a debouncing listener to viewClick. Unbind nulls the three fields and
 * detaches that listener.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MineCommentActivity_ViewBinding implements Unbinder {
    private MineCommentActivity target;

    private View viewIvBack;

    /**
     * Uses the decor view of the activity's window as source, so call it after the content view is
     * set.
     */
    public MineCommentActivity_ViewBinding(MineCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineCommentActivity_ViewBinding(final MineCommentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the field if the id is
        // absent or the view is of another class, so a renamed layout id fails as soon as binding
        // runs.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineCommentActivity target = this.target;
        // A repeat unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.empty_view = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
