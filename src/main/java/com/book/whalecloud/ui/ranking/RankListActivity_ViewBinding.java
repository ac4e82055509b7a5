/*
 * Looks up the activity's views under a root view by id, casts each to its declared type and
 * stores it in the activity's fields, and puts a debouncing click listener on the back view. The
 * activity is held until unbind, which clears the fields and detaches the listener; a binding can
 * be unbound only once.
 */
package com.book.whalecloud.ui.ranking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

/**
 * Binds the back button, category list and fragment container. onClick takes no argument, so the
 * listener drops the clicked view.
 */
public class RankListActivity_ViewBinding implements Unbinder {
    private RankListActivity target;

    private View viewBack;

    public RankListActivity_ViewBinding(RankListActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public RankListActivity_ViewBinding(final RankListActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws IllegalStateException naming the field.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        RankListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.categoryRecyclerView = null;
        target.fragmentContainer = null;

        // Detaching the listener drops its hold on the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
