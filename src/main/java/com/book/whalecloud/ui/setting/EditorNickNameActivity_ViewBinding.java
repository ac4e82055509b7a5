/*
 * Wires the nickname-and-gender editor. It finds the back icon, title, save text, nickname field
 * and three gender radio buttons by id under a root view and writes them into the activity. It
 * then attaches debouncing listeners to back, save and the man, private and woman rows, each
 * calling the same onClick with the tapped view. The radio buttons get no listener here; taps
 * reach the activity through their rows. unbind nulls the seven fields and removes the five
 * listeners, and may run only once.
 */
package com.book.whalecloud.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.whalecloud.R;

/**
 * Binds the nickname field and the three gender buttons, and routes back, save and the three gender
 * rows to onClick.
 */
public class EditorNickNameActivity_ViewBinding implements Unbinder {
    private EditorNickNameActivity target;

    /**
     * Five listener views are kept here, three of them rows with no field on the activity, so
     * unbind can still reach them.
     */
    private View viewBack;

    private View viewSaveButton;

    private View viewManLayout;

    private View viewPrivateLayout;

    private View viewWomanLayout;

    public EditorNickNameActivity_ViewBinding(EditorNickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditorNickNameActivity_ViewBinding(final EditorNickNameActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException, with this description, when the layout has no back view.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners pass the view so onClick can branch on which row or button
                // was tapped.
                target.onClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onClick'");
        target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", TextView.class);
        viewSaveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", EditText.class);
        // Cast to RadioButton; a view of another type under this id throws IllegalStateException.
        target.radioWoman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'radioWoman'", RadioButton.class);
        target.radioMan = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radioMan'", RadioButton.class);
        target.radioPrivate = Utils.findRequiredViewAsType(source, R.id.radio_private, "field 'radioPrivate'", RadioButton.class);
        // man_layout, private_layout and woman_layout are click targets only, looked up in that
        // order.
        view = Utils.findRequiredView(source, R.id.man_layout, "method 'onClick'");
        viewManLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_layout, "method 'onClick'");
        viewPrivateLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.woman_layout, "method 'onClick'");
        viewWomanLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditorNickNameActivity target = this.target;
        // A second unbind finds target null and throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.saveButton = null;
        target.nickName = null;
        target.radioWoman = null;
        target.radioMan = null;
        target.radioPrivate = null;

        // Removing the listeners matters because the row views would otherwise keep the activity
        // reachable through the listener closures.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSaveButton.setOnClickListener(null);
        viewSaveButton = null;
        viewManLayout.setOnClickListener(null);
        viewManLayout = null;
        viewPrivateLayout.setOnClickListener(null);
        viewPrivateLayout = null;
        viewWomanLayout.setOnClickListener(null);
        viewWomanLayout = null;
    }
}
