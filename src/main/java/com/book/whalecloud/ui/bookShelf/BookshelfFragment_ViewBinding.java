/*
 * Each view is found by id under source and cast into the fragment's non-private fields; a missing
 * id or a wrong type throws at bind time. tv_manager, tv_all and tv_remove share one handler, so
 * onclick has to tell them apart by the view it receives. unbind clears both the fields and the
 * listeners and may run only once; afterwards every bound field is null.
 */
package com.book.whalecloud.ui.bookShelf;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

/**
 * Binds the shelf list, banner, notice marquee and edit bar, and routes the three edit buttons to
 * onclick. There is only the two-argument constructor, so source must be the fragment's inflated
 * root.
 */
public class BookshelfFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here makes a second unbind throw.
     */
    private BookshelfFragment target;

    /**
     * Each button view is kept only so unbind can remove the listener set on it.
     */
    private View viewTvManager;

    private View viewTvAll;

    private View viewTvRemove;

    /**
     * source must already hold every id below, so this runs after the layout is inflated.
     */
    public BookshelfFragment_ViewBinding(final BookshelfFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        target.mVfHotMessage = Utils.findRequiredViewAsType(source, R.id.vf_hotmessage, "field 'mVfHotMessage'", MarqueeView.class);
        target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
        target.card_edit = Utils.findRequiredViewAsType(source, R.id.card_edit, "field 'card_edit'", CardView.class);
        // view is reused for each button; its value is saved in a field before it is reassigned,
        // since unbind needs all three.
        view = Utils.findRequiredView(source, R.id.tv_manager, "method 'onclick'");
        viewTvManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // A separate listener object per button, each forwarding to the same onclick.
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onclick'");
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onclick'");
        viewTvRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BookshelfFragment target = this.target;
        // Reading target into a local first lets the field be nulled before the views are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.banner = null;
        target.empty_view = null;
        target.mVfHotMessage = null;
        target.ll_notice = null;
        target.card_edit = null;

        // Listeners are removed as well as fields nulled, since each anonymous listener holds the
        // fragment.
        viewTvManager.setOnClickListener(null);
        viewTvManager = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvRemove.setOnClickListener(null);
        viewTvRemove = null;
    }
}
