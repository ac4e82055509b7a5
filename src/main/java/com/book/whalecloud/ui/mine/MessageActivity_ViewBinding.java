/*
 * Binds the message list, its refresh layout and its empty-state view into MessageActivity. Taps
 * on the back arrow and the two rows ll_system and ll_plat go to its viewClick method. Each
 * clickable view is kept in a private field only so unbind can detach its listener. Unbind clears
 * the activity's fields and those listeners once and throws on a repeat call.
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

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    private View viewIvBack;

    private View viewLlSystem;

    private View viewLlPlat;

    /**
     * Looks views up under the activity's decor view, so the layout must be set before this runs
     * or the required lookups throw.
     */
    public MessageActivity_ViewBinding(MessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        View view;
        // The layout id is recyclerview but the field is mRecyclerView; the quoted string is the
        // field name used in the error message if the lookup or cast fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewClick'");
        viewIvBack = view;
        // All three listeners call the same viewClick, which receives the tapped view; the
        // debouncing listener collapses rapid repeat taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_system, "method 'viewClick'");
        viewLlSystem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_plat, "method 'viewClick'");
        viewLlPlat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.empty_view = null;

        // Clearing the listeners releases the anonymous classes that capture target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlSystem.setOnClickListener(null);
        viewLlSystem = null;
        viewLlPlat.setOnClickListener(null);
        viewLlPlat = null;
    }
}
