/*
 * Ties SearchActivity's views to its fields and its back arrow to a handler, then undoes both on
 * unbind. The constructor finds each view by id under source and writes it straight into the
 * activity, so those fields must be non-private and of the cast types. unbind may run only once;
 * afterwards the fields are null.
 */
package com.book.whalecloud.ui.bookIndex;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.ClearEditText;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the search field, indicator and pager of SearchActivity; back routes to onclick.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Held only so unbind can take off the listener it set.
     */
    private View viewIvBack;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // Throws at bind time if iv_back is missing; the string only labels that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
        target.magic_indicator = null;
        target.viewpager = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
