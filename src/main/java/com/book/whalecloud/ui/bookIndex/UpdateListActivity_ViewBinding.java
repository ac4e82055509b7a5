/*
 * Looks up each view by id under source, casts it and stores it in the activity's non-private
 * fields, then hangs a debounced listener on the back arrow. A missing id or a wrong type fails at
 * bind time, not at first use. unbind reverses both steps and must run only once; a second call
 * throws.
 */
package com.book.whalecloud.ui.bookIndex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds the list with its refresh and empty-state views; back routes to viewClick.
 */
public class UpdateListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a repeat call is detected.
     */
    private UpdateListActivity target;

    private View viewIvBack;

    public UpdateListActivity_ViewBinding(UpdateListActivity target) {
        // Searches the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateListActivity_ViewBinding(final UpdateListActivity target, View source) {
        this.target = target;

        View view;
        // RefreshLayout is an interface, so the view found under this id must implement it or the
        // cast fails here.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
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
        UpdateListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.empty_view = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
