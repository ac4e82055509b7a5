/*
 * Looks up every view NovelDetailActivity uses by resource id and writes each into the activity's
 * fields. It also installs one debounced click listener per tappable view, and each listener
 * forwards the tapped view to the activity's onclick. The constructor does all lookups at once, so
 * a missing id or a view of the wrong class fails at bind time with an IllegalStateException
 * naming the field or method, not later at first use. The views that carry listeners are also kept
 * in private fields, which is the only state unbind needs: it detaches those listeners and nulls
 * both the activity's fields and its own. Binding must happen after the activity's layout is in
 * place, and unbind may run only once per binding.
 */
package com.book.whalecloud.ui.book;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.CircleImageView;
import com.book.whalecloud.view.CustomerBookPager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds the header, counters, fan ranks, comments and bottom bar of NovelDetailActivity, and routes
 * eighteen clicks to onclick, which tells them apart by the view it receives.
 */
public class NovelDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, and that null is how a second
     * unbind is detected.
     */
    private NovelDetailActivity target;

    /**
     * Each view* field holds a view that received a click listener, kept only so unbind can remove
     * that listener; views bound purely as fields are not kept here.
     */
    private View viewTvLabel;

    private View viewTvRead;

    private View viewBookDingye;

    private View viewBookMenu;

    private View viewTvCommentMore;

    /**
     * From here on the kept views have no matching activity field, so the listener is their only
     * binding and this reference is the sole handle unbind has to them.
     */
    private View viewLlShelf;

    private View viewIvBack;

    private View viewIvBackToolbar;

    private View viewIvShare;

    private View viewLlFollow;

    private View viewLlGift;

    private View viewLlLike;

    private View viewLlScore;

    private View viewLlStatus;

    private View viewLlTicket;

    private View viewTvAddComment;

    private View viewTvEditComment;

    private View viewTvRankMore;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * window hierarchy; the lookups only succeed once the activity's content layout has been
     * inflated into that window.
     */
    public NovelDetailActivity_ViewBinding(NovelDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any root containing all the listed ids; each lookup throws
     * IllegalStateException when the id is absent, and typed lookups also throw when the view is
     * not an instance of the requested class.
     */
    public NovelDetailActivity_ViewBinding(final NovelDetailActivity target, View source) {
        this.target = target;

        // Scratch variable reused for every view that needs both a typed field and a listener, or
        // a listener alone.
        View view;
        // The string argument only feeds the exception message, so a layout without R.id.toolbar
        // fails with a message that mentions field 'toolbar' rather than a bare id number.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        // RefreshLayout is an interface type here, so the cast check accepts any view class
        // implementing it, and the layout may change the concrete refresh widget without touching
        // this line.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.iv_blur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'iv_blur'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_total_words = Utils.findRequiredViewAsType(source, R.id.tv_total_words, "field 'tv_total_words'", TextView.class);
        // Views that are both a field and a click source are fetched untyped first and then cast,
        // because the listener is set on the plain View and that same instance is kept in
        // viewTvLabel for unbind.
        view = Utils.findRequiredView(source, R.id.tv_label, "field 'tv_label' and method 'onclick'");
        target.tv_label = Utils.castView(view, R.id.tv_label, "field 'tv_label'", TextView.class);
        viewTvLabel = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click's posted
        // re-enable has run, and that gate is shared by all such listeners, so two buttons tapped
        // within that window produce only one onclick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through unchanged and every listener here calls the
                // same method, so onclick has to tell the sources apart from v itself.
                target.onclick(v);
            }
        });
        // Field assignments and listener installs are interleaved; binding stops at the first
        // failed lookup, so this order decides which missing id gets reported when several are
        // absent.
        target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
        target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
        target.tv_count_click = Utils.findRequiredViewAsType(source, R.id.tv_count_click, "field 'tv_count_click'", TextView.class);
        target.tv_count_like = Utils.findRequiredViewAsType(source, R.id.tv_count_like, "field 'tv_count_like'", TextView.class);
        target.tv_count_fav = Utils.findRequiredViewAsType(source, R.id.tv_count_fav, "field 'tv_count_fav'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_title_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tv_title_toolbar'", TextView.class);
        target.ck_intro_more = Utils.findRequiredViewAsType(source, R.id.ck_intro_more, "field 'ck_intro_more'", CheckBox.class);
        target.rank_view1 = Utils.findRequiredViewAsType(source, R.id.rank_view1, "field 'rank_view1'", CustomerBookRankView.class);
        target.rank_view2 = Utils.findRequiredViewAsType(source, R.id.rank_view2, "field 'rank_view2'", CustomerBookRankView.class);
        target.rank_view3 = Utils.findRequiredViewAsType(source, R.id.rank_view3, "field 'rank_view3'", CustomerBookRankView.class);
        target.rank_view_mine = Utils.findRequiredViewAsType(source, R.id.rank_view_mine, "field 'rank_view_mine'", CustomerBookRankView.class);
        target.rg_comment = Utils.findRequiredViewAsType(source, R.id.rg_comment, "field 'rg_comment'", RadioGroup.class);
        target.rv_comments_long = Utils.findRequiredViewAsType(source, R.id.rv_comments_long, "field 'rv_comments_long'", RecyclerView.class);
        target.rv_comments_simple = Utils.findRequiredViewAsType(source, R.id.rv_comments_simple, "field 'rv_comments_simple'", RecyclerView.class);
        target.vp_grid_view = Utils.findRequiredViewAsType(source, R.id.vp_grid_view, "field 'vp_grid_view'", CustomerBookPager.class);
        target.ck_like = Utils.findRequiredViewAsType(source, R.id.ck_like, "field 'ck_like'", CheckBox.class);
        target.ck_score = Utils.findRequiredViewAsType(source, R.id.ck_score, "field 'ck_score'", CheckBox.class);
        target.ck_shelf = Utils.findRequiredViewAsType(source, R.id.ck_shelf, "field 'ck_shelf'", CheckBox.class);
        target.ck_focus = Utils.findRequiredViewAsType(source, R.id.ck_focus, "field 'ck_focus'", CheckBox.class);
        target.iv_head_author = Utils.findRequiredViewAsType(source, R.id.iv_head_author, "field 'iv_head_author'", CircleImageView.class);
        target.tv_name_author = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tv_name_author'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_read, "field 'tv_read' and method 'onclick'");
        target.tv_read = Utils.castView(view, R.id.tv_read, "field 'tv_read'", TextView.class);
        viewTvRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.book_dingye, "field 'book_dingye' and method 'onclick'");
        target.book_dingye = Utils.castView(view, R.id.book_dingye, "field 'book_dingye'", LinearLayout.class);
        viewBookDingye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.book_icon = Utils.findRequiredViewAsType(source, R.id.book_icon, "field 'book_icon'", ImageView.class);
        target.book_dingye_txt = Utils.findRequiredViewAsType(source, R.id.book_dingye_txt, "field 'book_dingye_txt'", TextView.class);
        target.tv_author_total_words = Utils.findRequiredViewAsType(source, R.id.tv_author_total_words, "field 'tv_author_total_words'", TextView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.book_menu, "field 'book_menu' and method 'onclick'");
        target.book_menu = Utils.castView(view, R.id.book_menu, "field 'book_menu'", LinearLayout.class);
        viewBookMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tv_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'tv_status_desc'", TextView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tv_comment_more' and method 'onclick'");
        target.tv_comment_more = Utils.castView(view, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
        viewTvCommentMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Method-only binding: findRequiredView still throws if ll_shelf is missing, but no
        // activity field is written, so activity code cannot reach this view through a field.
        view = Utils.findRequiredView(source, R.id.ll_shelf, "method 'onclick'");
        viewLlShelf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_toolbar, "method 'onclick'");
        viewIvBackToolbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onclick'");
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onclick'");
        viewLlFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gift, "method 'onclick'");
        viewLlGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "method 'onclick'");
        viewLlLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_score, "method 'onclick'");
        viewLlScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_status, "method 'onclick'");
        viewLlStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ticket, "method 'onclick'");
        viewLlTicket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_comment, "method 'onclick'");
        viewTvAddComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_comment, "method 'onclick'");
        viewTvEditComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rank_more, "method 'onclick'");
        viewTvRankMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NovelDetailActivity target = this.target;
        // Reaching this throw means unbind ran twice on one binding; binding the activity again
        // needs a new binding object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the nulling below means even an unbind that fails partway
        // leaves the binding marked as spent.
        this.target = null;

        // Nulling the activity's fields lets the views be released even if the activity object
        // lives on; activity code that reads any of these fields after unbind sees null.
        target.toolbar = null;
        target.refreshLayout = null;
        target.scroll_view = null;
        target.iv_cover = null;
        target.iv_blur = null;
        target.tv_title = null;
        target.tv_name = null;
        target.tv_total_words = null;
        target.tv_label = null;
        target.tv_author_name = null;
        target.tv_intro = null;
        target.tv_count_click = null;
        target.tv_count_like = null;
        target.tv_count_fav = null;
        target.tv_score = null;
        target.tv_title_toolbar = null;
        target.ck_intro_more = null;
        target.rank_view1 = null;
        target.rank_view2 = null;
        target.rank_view3 = null;
        target.rank_view_mine = null;
        target.rg_comment = null;
        target.rv_comments_long = null;
        target.rv_comments_simple = null;
        target.vp_grid_view = null;
        target.ck_like = null;
        target.ck_score = null;
        target.ck_shelf = null;
        target.ck_focus = null;
        target.iv_head_author = null;
        target.tv_name_author = null;
        target.tv_read = null;
        target.book_dingye = null;
        target.book_icon = null;
        target.book_dingye_txt = null;
        target.tv_author_total_words = null;
        target.ll_title = null;
        target.book_menu = null;
        target.tv_status_desc = null;
        target.ll_empty = null;
        target.tv_comment_more = null;

        // Removing each listener also drops the anonymous listener object and the activity
        // reference it captured, so views still held elsewhere no longer keep the activity
        // reachable.
        viewTvLabel.setOnClickListener(null);
        viewTvLabel = null;
        viewTvRead.setOnClickListener(null);
        viewTvRead = null;
        viewBookDingye.setOnClickListener(null);
        viewBookDingye = null;
        viewBookMenu.setOnClickListener(null);
        viewBookMenu = null;
        viewTvCommentMore.setOnClickListener(null);
        viewTvCommentMore = null;
        viewLlShelf.setOnClickListener(null);
        viewLlShelf = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvBackToolbar.setOnClickListener(null);
        viewIvBackToolbar = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewLlFollow.setOnClickListener(null);
        viewLlFollow = null;
        viewLlGift.setOnClickListener(null);
        viewLlGift = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
        viewLlScore.setOnClickListener(null);
        viewLlScore = null;
        viewLlStatus.setOnClickListener(null);
        viewLlStatus = null;
        viewLlTicket.setOnClickListener(null);
        viewLlTicket = null;
        viewTvAddComment.setOnClickListener(null);
        viewTvAddComment = null;
        viewTvEditComment.setOnClickListener(null);
        viewTvEditComment = null;
        viewTvRankMore.setOnClickListener(null);
        viewTvRankMore = null;
    }
}
