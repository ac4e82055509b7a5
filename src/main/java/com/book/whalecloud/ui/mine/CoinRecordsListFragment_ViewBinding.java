/*
 * Binds five views from the fragment's inflated layout into fields of CoinRecordsListFragment, and
 * unbind nulls the same five fields so the fragment keeps no view references. The constructor does
 * every lookup at once, and unbind may run only once.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CoinRecordsListFragment_ViewBinding implements Unbinder {
    private CoinRecordsListFragment target;

    public CoinRecordsListFragment_ViewBinding(CoinRecordsListFragment target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
        // from source or the view is of another class, so a layout change fails when binding runs
        // instead of later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        target.ll_use = Utils.findRequiredViewAsType(source, R.id.ll_use, "field 'll_use'", LinearLayout.class);
        target.ll_get = Utils.findRequiredViewAsType(source, R.id.ll_get, "field 'll_get'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CoinRecordsListFragment target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.empty_view = null;
        target.ll_use = null;
        target.ll_get = null;
    }
}
