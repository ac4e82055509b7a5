/*
 * Connects an IndexFragment to its home page layout. The constructor looks up each view by id and
 * puts 23 of them into fragment fields. It attaches debounced listeners to 15 views, and all of
 * them pass the clicked view to the same onclick. Three of the clickable views also fill fields,
 * while the other twelve are bound only for clicks and reach unbind through this binding's own
 * view fields. unbind nulls the fragment fields, then removes every listener, and throws if it is
 * called again.
 */
package com.book.whalecloud.ui.bookIndex;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.CircleImageView;
import com.book.whalecloud.view.CustomerIndicatorView;
import com.book.whalecloud.view.CustomerViewPager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

/**
 * Binds the home page views and routes fifteen clicks to onclick. There is only the two-argument
 * constructor, so source must be the fragment's inflated root.
 */
public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind, so a null here marks a binding
     * that has already been torn down.
     */
    private IndexFragment target;

    /**
     * The fifteen view fields each keep one clickable view so unbind can remove its listener. For
     * iv_head, iv_recharge and iv_zwhd this copy is needed because the fragment's fields are
     * nulled before the listeners are removed.
     */
    private View viewIvHead;

    private View viewIvRecharge;

    private View viewIvZwhd;

    /**
     * sort and the eleven fields after it hold views that the fragment has no field for, so these
     * are their only references here.
     */
    private View viewSort;

    private View viewLlSearch;

    private View viewTvMainMore;

    private View viewTvZptjMore;

    private View viewZhengwen;

    private View viewTehui;

    private View viewTvHotMore;

    private View viewTvGoodMore;

    private View viewLlBookInfo;

    private View viewTvZxgxMore;

    private View viewLlXbRefresh;

    private View viewPaihang;

    /**
     * Every lookup is required: a missing id or a view of an unexpected class throws
     * IllegalStateException with the quoted description. The parameter is final because all
     * fifteen anonymous listeners capture it.
     */
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        // One local is reused for each clickable view, between its lookup, its optional cast into
        // a field and its listener.
        View view;
        // The view is looked up untyped so it can be both cast into iv_head and given a listener;
        // the cast fails unless the layout element is a CircleImageView.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onclick'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        viewIvHead = view;
        // Every listener forwards to the same onclick with the clicked view, so onclick has to
        // tell the fifteen sources apart from that argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Twenty plain field binds follow with no listener; unbind only nulls them.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.bg_list = Utils.findRequiredViewAsType(source, R.id.bg_list, "field 'bg_list'", RecyclerView.class);
        target.toplist = Utils.findRequiredViewAsType(source, R.id.toplist, "field 'toplist'", RelativeLayout.class);
        // The types must match the layout elements: backBanner is a ViewPager, while vp_hot and
        // vp_zptj are CustomerViewPager, so changing a layout element's class means changing the
        // type here too.
        target.backBanner = Utils.findRequiredViewAsType(source, R.id.back_banner, "field 'backBanner'", ViewPager.class);
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
        target.backimage = Utils.findRequiredViewAsType(source, R.id.backimage, "field 'backimage'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.banner_zltj = Utils.findRequiredViewAsType(source, R.id.banner_zltj, "field 'banner_zltj'", Banner.class);
        // iv_refresh gets no listener; ll_xb_refresh is the view wired for clicks below.
        target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
        target.rv_new = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rv_new'", RecyclerView.class);
        target.rv_good = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'rv_good'", RecyclerView.class);
        target.rv_xb = Utils.findRequiredViewAsType(source, R.id.rv_xb, "field 'rv_xb'", RecyclerView.class);
        target.vp_hot = Utils.findRequiredViewAsType(source, R.id.vp_hot, "field 'vp_hot'", CustomerViewPager.class);
        target.vp_zptj = Utils.findRequiredViewAsType(source, R.id.vp_zptj, "field 'vp_zptj'", CustomerViewPager.class);
        target.tv_book_title = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tv_book_title'", TextView.class);
        target.tv_book_author = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tv_book_author'", TextView.class);
        target.iv_book_author_head = Utils.findRequiredViewAsType(source, R.id.iv_book_author_head, "field 'iv_book_author_head'", CircleImageView.class);
        target.tv_book_intro = Utils.findRequiredViewAsType(source, R.id.tv_book_intro, "field 'tv_book_intro'", TextView.class);
        target.cus_indicator = Utils.findRequiredViewAsType(source, R.id.cus_indicator, "field 'cus_indicator'", CustomerIndicatorView.class);
        // Typed as the RefreshLayout interface; castView accepts any view whose class implements
        // it.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // iv_recharge and iv_zwhd both get a field and a click listener, so each uses the untyped
        // lookup followed by a cast.
        view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'iv_recharge' and method 'onclick'");
        target.iv_recharge = Utils.castView(view, R.id.iv_recharge, "field 'iv_recharge'", ImageView.class);
        viewIvRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_zwhd, "field 'iv_zwhd' and method 'onclick'");
        target.iv_zwhd = Utils.castView(view, R.id.iv_zwhd, "field 'iv_zwhd'", ImageView.class);
        viewIvZwhd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The twelve views from sort to paihang are bound for clicks only; their descriptions name
        // just the method, so an error message shows which click target is missing.
        view = Utils.findRequiredView(source, R.id.sort, "method 'onclick'");
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onclick'");
        viewLlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_more, "method 'onclick'");
        viewTvMainMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zptj_more, "method 'onclick'");
        viewTvZptjMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhengwen, "method 'onclick'");
        viewZhengwen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tehui, "method 'onclick'");
        viewTehui = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hot_more, "method 'onclick'");
        viewTvHotMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_good_more, "method 'onclick'");
        viewTvGoodMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_book_info, "method 'onclick'");
        viewLlBookInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zxgx_more, "method 'onclick'");
        viewTvZxgxMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_xb_refresh, "method 'onclick'");
        viewLlXbRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // This is the last of the fifteen listeners; a view added to onclick needs a matching
        // lookup, view field and listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.paihang, "method 'onclick'");
        viewPaihang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    /**
     * Once this returns, all the fragment's bound fields are null and no listener set here
     * remains, so later code must not use those fields without a null check.
     */
    @Override
    public void unbind() {
        IndexFragment target = this.target;
        // The local copy and early null-out make a second call fail fast instead of running the
        // clearing steps against fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The 23 fragment fields are cleared in the same order they were bound.
        target.iv_head = null;
        target.scroll_view = null;
        target.bg_list = null;
        target.toplist = null;
        target.backBanner = null;
        target.imageBack = null;
        target.backimage = null;
        target.banner = null;
        target.banner_zltj = null;
        target.iv_refresh = null;
        target.rv_new = null;
        target.rv_good = null;
        target.rv_xb = null;
        target.vp_hot = null;
        target.vp_zptj = null;
        target.tv_book_title = null;
        target.tv_book_author = null;
        target.iv_book_author_head = null;
        target.tv_book_intro = null;
        target.cus_indicator = null;
        target.refreshLayout = null;
        target.iv_recharge = null;
        target.iv_zwhd = null;

        // The listeners capture target, so removing them stops the old views from keeping the
        // fragment reachable. This step goes through the binding's own fields because three of the
        // fragment's matching fields are already null.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewIvRecharge.setOnClickListener(null);
        viewIvRecharge = null;
        viewIvZwhd.setOnClickListener(null);
        viewIvZwhd = null;
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewLlSearch.setOnClickListener(null);
        viewLlSearch = null;
        viewTvMainMore.setOnClickListener(null);
        viewTvMainMore = null;
        viewTvZptjMore.setOnClickListener(null);
        viewTvZptjMore = null;
        viewZhengwen.setOnClickListener(null);
        viewZhengwen = null;
        viewTehui.setOnClickListener(null);
        viewTehui = null;
        viewTvHotMore.setOnClickListener(null);
        viewTvHotMore = null;
        viewTvGoodMore.setOnClickListener(null);
        viewTvGoodMore = null;
        viewLlBookInfo.setOnClickListener(null);
        viewLlBookInfo = null;
        viewTvZxgxMore.setOnClickListener(null);
        viewTvZxgxMore = null;
        viewLlXbRefresh.setOnClickListener(null);
        viewLlXbRefresh = null;
        // paihang is the last view cleared; after this the binding holds no views.
        viewPaihang.setOnClickListener(null);
        viewPaihang = null;
    }
}
