/*
 * Resolves the reading screen's views into NovelReadActivity's fields and sends taps on some of
 * them to the activity's onclick through debounced listeners. Lookups run at once in the
 * constructor, so a layout that lacks an id, or holds a view of another class at that id, fails at
 * bind time with an IllegalStateException. The private view fields record which views carry
 * listeners. unbind uses them to detach those listeners and then nulls everything, and a second
 * unbind throws.
 */
package com.book.whalecloud.ui.book;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.view.PartCommentView;
import com.book.whalecloud.ui.book.view.SettingView;
import com.book.whalecloud.view.ClearEditText;
import com.book.whalecloud.view.CustomerEmojiPager;
import com.book.whalecloud.view.EmptyView;
import com.book.whalecloud.view.MyExpandListView;
import com.glong.reader.widget.ReaderView;
import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds the reader, its drawer, catalogue, paragraph comments and reading controls, and routes ten
 * clicks to onclick.
 */
public class NovelReadActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means this binding is spent and may not be unbound again.
     */
    private NovelReadActivity target;

    /**
     * Views that received listeners, kept so unbind can remove them; the first five are also
     * activity fields, while the last five live only here.
     */
    private View viewTvNext;

    private View viewTvPre;

    private View viewTvCate;

    private View viewDecreaseFont;

    private View viewIncreaseFont;

    private View viewTvSend;

    private View viewIvBack;

    private View viewIvBackComment;

    private View viewIvTop;

    private View viewIvLocation;

    /**
     * Searches from the window's decor view, so every id below must exist somewhere in the window
     * once the content layout has been inflated.
     */
    public NovelReadActivity_ViewBinding(NovelReadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source must contain every id below, including those inside the drawer and navigation panel,
     * because each lookup searches the whole subtree under source and throws on the first id it
     * cannot find.
     */
    public NovelReadActivity_ViewBinding(final NovelReadActivity target, View source) {
        this.target = target;

        View view;
        // Several fields differ from their ids, for example mDrawerLayout comes from
        // R.id.drawerLayout and mReaderView from R.id.extend_reader; failure messages name the
        // field, so check the layout for the id given here.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSettingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'mSettingView'", SettingView.class);
        target.mReaderView = Utils.findRequiredViewAsType(source, R.id.extend_reader, "field 'mReaderView'", ReaderView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // tv_next needs both a typed field and a listener, so it is fetched as a plain View, then
        // cast, and the same instance is kept in viewTvNext for unbind.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onclick'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        viewTvNext = view;
        // The debouncing listener ignores clicks that arrive before the previous click's re-enable
        // has run, a gate shared by all such listeners, so rapid taps on tv_next and tv_pre yield
        // one onclick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards the tapped view itself; all listeners share this one method, so onclick
                // has to branch on v.
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tv_pre' and method 'onclick'");
        target.tv_pre = Utils.castView(view, R.id.tv_pre, "field 'tv_pre'", TextView.class);
        viewTvPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cate, "field 'tv_cate' and method 'onclick'");
        target.tv_cate = Utils.castView(view, R.id.tv_cate, "field 'tv_cate'", TextView.class);
        viewTvCate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigationView'", NavigationView.class);
        target.rv_section = Utils.findRequiredViewAsType(source, R.id.rv_section, "field 'rv_section'", MyExpandListView.class);
        target.part_comment_view = Utils.findRequiredViewAsType(source, R.id.part_comment_view, "field 'part_comment_view'", PartCommentView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        // to_view is requested as a plain View, so the cast check accepts whatever widget the
        // layout places at that id.
        target.to_view = Utils.findRequiredViewAsType(source, R.id.to_view, "field 'to_view'", View.class);
        target.rg_mode = Utils.findRequiredViewAsType(source, R.id.rg_mode, "field 'rg_mode'", RadioGroup.class);
        target.rb_default = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'rb_default'", RadioButton.class);
        target.rb_light = Utils.findRequiredViewAsType(source, R.id.rb_light, "field 'rb_light'", RadioButton.class);
        target.rb_protect_eye = Utils.findRequiredViewAsType(source, R.id.rb_protect_eye, "field 'rb_protect_eye'", RadioButton.class);
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        // RefreshLayout is an interface, so any view class that implements it passes the cast
        // check.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", ClearEditText.class);
        target.ck_input = Utils.findRequiredViewAsType(source, R.id.ck_input, "field 'ck_input'", CheckBox.class);
        target.vp_grid_view = Utils.findRequiredViewAsType(source, R.id.vp_grid_view, "field 'vp_grid_view'", CustomerEmojiPager.class);
        view = Utils.findRequiredView(source, R.id.decrease_font, "field 'decrease_font' and method 'onclick'");
        target.decrease_font = Utils.castView(view, R.id.decrease_font, "field 'decrease_font'", TextView.class);
        viewDecreaseFont = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.increase_font, "field 'increase_font' and method 'onclick'");
        target.increase_font = Utils.castView(view, R.id.increase_font, "field 'increase_font'", TextView.class);
        viewIncreaseFont = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Placed between listener bindings; binding stops at the first failed lookup, so this
        // order decides which missing id is reported first.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // Method-only binding: a missing tv_send still fails here, but no activity field is
        // written, so activity code can reach this view only through the listener's v argument.
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onclick'");
        viewTvSend = view;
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
        view = Utils.findRequiredView(source, R.id.iv_back_comment, "method 'onclick'");
        viewIvBackComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top, "method 'onclick'");
        viewIvTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_location, "method 'onclick'");
        viewIvLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NovelReadActivity target = this.target;
        // Reached when unbind runs twice on one binding; this.target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the views be released while the activity object lives on;
        // activity code reading them after unbind sees null.
        target.mDrawerLayout = null;
        target.mRecyclerView = null;
        target.mSettingView = null;
        target.mReaderView = null;
        target.tv_title = null;
        target.tv_next = null;
        target.tv_pre = null;
        target.tv_cate = null;
        target.mNavigationView = null;
        target.rv_section = null;
        target.part_comment_view = null;
        target.ll_title = null;
        target.to_view = null;
        target.rg_mode = null;
        target.rb_default = null;
        target.rb_light = null;
        target.rb_protect_eye = null;
        target.tv_comment_num = null;
        target.empty_view = null;
        target.refreshLayout = null;
        target.et_content = null;
        target.ck_input = null;
        target.vp_grid_view = null;
        target.decrease_font = null;
        target.increase_font = null;
        target.progressBar = null;

        // Removing each listener drops the captured activity reference, so views still held
        // elsewhere, such as by the reader or drawer, no longer keep the activity reachable.
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewTvPre.setOnClickListener(null);
        viewTvPre = null;
        viewTvCate.setOnClickListener(null);
        viewTvCate = null;
        viewDecreaseFont.setOnClickListener(null);
        viewDecreaseFont = null;
        viewIncreaseFont.setOnClickListener(null);
        viewIncreaseFont = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvBackComment.setOnClickListener(null);
        viewIvBackComment = null;
        viewIvTop.setOnClickListener(null);
        viewIvTop = null;
        viewIvLocation.setOnClickListener(null);
        viewIvLocation = null;
    }
}
