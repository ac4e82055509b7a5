/*
 * Binds the list, refresh layout, empty view and title text of MessageListActivity, and routes
 * back-arrow taps to viewClick. Unbind undoes each binding and may run only once.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    private View viewIvBack;

    /**
     * Looks views up under the activity's decor view, so the layout must be set first or the
     * required lookups throw.
     */
    public MessageListActivity_ViewBinding(MessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        // Unlike the other list bindings in this package, this one also binds a title TextView.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The back arrow has no activity field; viewIvBack keeps it so unbind can clear its
        // listener.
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
        MessageListActivity target = this.target;
        // Throws on a second call, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.empty_view = null;
        target.tv_title = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
