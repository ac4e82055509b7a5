/*
 * Fills the activity's input, emoji-grid, pager and indicator fields from views found by id under
 * a root view. Taps on the input field, back icon and send text all go to one onclick method, with
 * the tapped view. Each clickable view is also kept in this object so unbind can remove its
 * listener after the activity's fields are nulled. Unbinding twice throws.
 */
package com.book.whalecloud.ui.ranking;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;
import com.book.whalecloud.view.ClearEditText;
import com.book.whalecloud.view.CustomerEmojiPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the input, emoji and pager views; back, send and the input field route to onclick.
 */
public class RankUpdateActivity_ViewBinding implements Unbinder {
    private RankUpdateActivity target;

    /**
     * These three hold the views that carry listeners; iv_back and tv_send have no field on the
     * activity, so these are the only references to them.
     */
    private View viewEtContent;

    private View viewIvBack;

    private View viewTvSend;

    public RankUpdateActivity_ViewBinding(RankUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RankUpdateActivity_ViewBinding(final RankUpdateActivity target, View source) {
        this.target = target;

        View view;
        // et_content is both a field and a click target, so it is found once, cast, stored and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'onclick'");
        target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", ClearEditText.class);
        viewEtContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on, the only way onclick can tell the three sources
                // apart.
                target.onclick(v);
            }
        });
        target.ck_input = Utils.findRequiredViewAsType(source, R.id.ck_input, "field 'ck_input'", CheckBox.class);
        target.vp_grid_view = Utils.findRequiredViewAsType(source, R.id.vp_grid_view, "field 'vp_grid_view'", CustomerEmojiPager.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        // Found for its click only; a missing view still throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onclick'");
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RankUpdateActivity target = this.target;
        // target doubles as the bound flag: it is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_content = null;
        target.ck_input = null;
        target.vp_grid_view = null;
        target.viewpager = null;
        target.magic_indicator = null;

        viewEtContent.setOnClickListener(null);
        viewEtContent = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
