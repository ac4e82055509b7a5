/*
 * Connects a ClassifyFragment to its layout. The constructor looks up every view by id and stores
 * most of them in the fragment's fields. It also attaches a debounced click listener to the eight
 * tab containers and to the filter text, and each listener passes the clicked view to the
 * fragment's onclick. The binding keeps its own references to those nine clickable views, so
 * unbind can still reach them after it has nulled the fragment's fields. unbind should run once,
 * after construction; a second call throws.
 */
package com.book.whalecloud.ui.bookClassify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.NoScrollViewPager;

/**
 * Binds the classify list, the eight channel tabs with their icons and titles, and the pager, and
 * routes the filter and tab clicks to onclick. There is only the two-argument constructor, so
 * source must be the fragment's inflated root.
 */
public class ClassifyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first thing in unbind. A null value here is how a repeated
     * unbind is detected.
     */
    private ClassifyFragment target;

    /**
     * Each viewTabN holds the same view as the fragment's tabN field. This copy matters because
     * unbind nulls tabN before it removes the listener, so it reaches the view through this field.
     */
    private View viewTab1;

    private View viewTab2;

    private View viewTab3;

    private View viewTab4;

    private View viewTab5;

    private View viewTab6;

    private View viewTab7;

    private View viewTab8;

    /**
     * tv_filter has no field on the fragment, so this is the only reference through which unbind
     * can remove its listener.
     */
    private View viewTvFilter;

    /**
     * Every lookup here is required: a missing id, or a view of another class than the one named,
     * throws IllegalStateException during construction, with the quoted description in the
     * message. target is final because each anonymous listener captures it.
     */
    public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
        this.target = target;

        // A single local is reused for every clickable view, covering its lookup, its cast into a
        // field and its listener.
        View view;
        target.rv_classify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rv_classify'", RecyclerView.class);
        // The view is looked up untyped first so the same object can be cast into tab1 and also
        // given a listener; the description names both uses so an error points at either.
        view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onclick'");
        target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", RelativeLayout.class);
        viewTab1 = view;
        // Each tab forwards to the same onclick with the clicked view, so onclick has to tell the
        // eight tabs and the filter apart from that argument alone.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The ids do not follow one pattern: tab1's icon is tab1_index and its title tab1_tet,
        // tab2's title is tab2_tet, while tabs 3 to 8 use _image and _txt. Rename a layout id only
        // together with the matching line here.
        target.tab1Index = Utils.findRequiredViewAsType(source, R.id.tab1_index, "field 'tab1Index'", ImageView.class);
        target.tab1Txt = Utils.findRequiredViewAsType(source, R.id.tab1_tet, "field 'tab1Txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onclick'");
        target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", RelativeLayout.class);
        viewTab2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tab2Index = Utils.findRequiredViewAsType(source, R.id.tab2_image, "field 'tab2Index'", ImageView.class);
        target.tab2Txt = Utils.findRequiredViewAsType(source, R.id.tab2_tet, "field 'tab2Txt'", TextView.class);
        // Tabs 3 to 8 repeat the same sequence: find, cast, keep the view, attach the listener,
        // then bind the icon and title.
        view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onclick'");
        target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", RelativeLayout.class);
        viewTab3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tab3Index = Utils.findRequiredViewAsType(source, R.id.tab3_image, "field 'tab3Index'", ImageView.class);
        target.tab3Txt = Utils.findRequiredViewAsType(source, R.id.tab3_txt, "field 'tab3Txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onclick'");
        target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", RelativeLayout.class);
        viewTab4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tab4Index = Utils.findRequiredViewAsType(source, R.id.tab4_image, "field 'tab4Index'", ImageView.class);
        target.tab4Txt = Utils.findRequiredViewAsType(source, R.id.tab4_txt, "field 'tab4Txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab5, "field 'tab5' and method 'onclick'");
        target.tab5 = Utils.castView(view, R.id.tab5, "field 'tab5'", RelativeLayout.class);
        viewTab5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tab5Index = Utils.findRequiredViewAsType(source, R.id.tab5_image, "field 'tab5Index'", ImageView.class);
        target.tab5Txt = Utils.findRequiredViewAsType(source, R.id.tab5_txt, "field 'tab5Txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab6, "field 'tab6' and method 'onclick'");
        target.tab6 = Utils.castView(view, R.id.tab6, "field 'tab6'", RelativeLayout.class);
        viewTab6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tab6Index = Utils.findRequiredViewAsType(source, R.id.tab6_image, "field 'tab6Index'", ImageView.class);
        target.tab6Txt = Utils.findRequiredViewAsType(source, R.id.tab6_txt, "field 'tab6Txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab7, "field 'tab7' and method 'onclick'");
        target.tab7 = Utils.castView(view, R.id.tab7, "field 'tab7'", RelativeLayout.class);
        viewTab7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tab7Index = Utils.findRequiredViewAsType(source, R.id.tab7_image, "field 'tab7Index'", ImageView.class);
        target.tab7Txt = Utils.findRequiredViewAsType(source, R.id.tab7_txt, "field 'tab7Txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab8, "field 'tab8' and method 'onclick'");
        target.tab8 = Utils.castView(view, R.id.tab8, "field 'tab8'", RelativeLayout.class);
        viewTab8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tab8Index = Utils.findRequiredViewAsType(source, R.id.tab8_image, "field 'tab8Index'", ImageView.class);
        target.tab8Txt = Utils.findRequiredViewAsType(source, R.id.tab8_txt, "field 'tab8Txt'", TextView.class);
        // These three get no listener, so unbind only has to null them on the fragment.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        // The field is typed NoScrollViewPager, so the layout's viewpager element must be that
        // class or a subclass, or castView throws.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
        // Bound for its click only; no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onclick'");
        viewTvFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    /**
     * After this call the fragment's bound fields are all null, so any code that runs later and
     * touches them has to check for null first.
     */
    @Override
    public void unbind() {
        ClassifyFragment target = this.target;
        // The field is read into a local and cleared before anything else, so a repeat call fails
        // here instead of calling methods on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The 28 fragment fields set in the constructor are cleared in the same order they were
        // bound.
        target.rv_classify = null;
        target.tab1 = null;
        target.tab1Index = null;
        target.tab1Txt = null;
        target.tab2 = null;
        target.tab2Index = null;
        target.tab2Txt = null;
        target.tab3 = null;
        target.tab3Index = null;
        target.tab3Txt = null;
        target.tab4 = null;
        target.tab4Index = null;
        target.tab4Txt = null;
        target.tab5 = null;
        target.tab5Index = null;
        target.tab5Txt = null;
        target.tab6 = null;
        target.tab6Index = null;
        target.tab6Txt = null;
        target.tab7 = null;
        target.tab7Index = null;
        target.tab7Txt = null;
        target.tab8 = null;
        target.tab8Index = null;
        target.tab8Txt = null;
        target.leftLayout = null;
        target.rl_title = null;
        target.viewpager = null;

        // The anonymous listeners capture target, so leaving them on the views would keep the
        // fragment reachable from its old views. This step uses the binding's own copies because
        // the fragment's tab fields are already null.
        viewTab1.setOnClickListener(null);
        viewTab1 = null;
        viewTab2.setOnClickListener(null);
        viewTab2 = null;
        viewTab3.setOnClickListener(null);
        viewTab3 = null;
        viewTab4.setOnClickListener(null);
        viewTab4 = null;
        viewTab5.setOnClickListener(null);
        viewTab5 = null;
        viewTab6.setOnClickListener(null);
        viewTab6 = null;
        viewTab7.setOnClickListener(null);
        viewTab7 = null;
        viewTab8.setOnClickListener(null);
        viewTab8 = null;
        // The filter view is reached only through this copy, since the fragment never held it.
        viewTvFilter.setOnClickListener(null);
        viewTvFilter = null;
    }
}
