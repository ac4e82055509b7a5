package com.book.whalecloud.ui.book.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.adapter.PopViewPagerAdapter;
import com.book.whalecloud.utils.UserLocalData;
import com.glong.reader.widget.ReaderView;

/**
 * The reader's settings panel: PopViewPagerAdapter's two pages in a bottom sheet, shown and hidden
 * with the menu the host layout places inside this view. Each choice is
 * stored through UserLocalData under the values PopViewPagerAdapter and the reader read back:
 * brightness 0-100, background as read mode 4-7, line space 60/40/20, page effect 1-3,
 * typeface 0 (simplified) / 1 (traditional).
 */
public class SettingView extends FrameLayout implements PopViewPagerAdapter.SettingCallBack {
    private LinearLayout mSettingPanel;
    private boolean isShowing;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_setting, this);
        mSettingPanel = findViewById(R.id.ll_setting_panel);
        ViewPager vp = findViewById(R.id.vp);
        PopViewPagerAdapter adapter = new PopViewPagerAdapter(context);
        adapter.setCallBack(this);
        vp.setAdapter(adapter);
        applyBrightness(UserLocalData.getBookLight());
        // Taps on the panel itself stay there; a tap on the dimmed rest closes it.
        mSettingPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setVisibility(GONE);
    }

    /**
     * Children the host layout puts inside this view with layout_gravity bottom (the reader's
     * chapter/mode/font menu) join the bottom panel below the pages, so the panel slides as one.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == mSettingPanel || !(child.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                removeViewAt(i);
                mSettingPanel.addView(child, 1, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * isShowing stays true until the 200 ms slide-out ends, like PartCommentView.
     */
    public void dismiss() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mSettingPanel, "translationY",
                mSettingPanel.getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                isShowing = false;
            }
        });
        animator.setDuration(200).start();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        isShowing = true;
        post(new Runnable() {
            public void run() {
                mSettingPanel.setTranslationY(mSettingPanel.getHeight());
                ObjectAnimator.ofFloat(mSettingPanel, "translationY", 0).setDuration(200).start();
            }
        });
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onSeekBarChange(int light) {
        UserLocalData.putBookLight(light);
        applyBrightness(light);
    }

    /**
     * Codes as PopViewPagerAdapter sends them: 0/1 font, 2-5 background 1-4, 6-8 line space,
     * 9-11 page effect, 12-13 typeface.
     */
    @Override
    public void clickButton(int index) {
        switch (index) {
            case 0:
                changeFont(R.id.increase_font, 5);
                break;
            case 1:
                changeFont(R.id.decrease_font, -5);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Background n is stored as read mode n + 3, which PopViewPagerAdapter maps back.
                // The reader's mode buttons are cleared before (the reader keeps its mode) and
                // after storing it (the reader reads the stored mode back).
                RadioGroup modes = getRootView().findViewById(R.id.rg_mode);
                modes.clearCheck();
                UserLocalData.putBookInfo(UserLocalData.getBookFont(), index + 2);
                modes.clearCheck();
                break;
            case 6:
                setLineSpace(60);
                break;
            case 7:
                setLineSpace(40);
                break;
            case 8:
                setLineSpace(20);
                break;
            case 9:
            case 10:
            case 11:
                UserLocalData.putBookEffect(index - 8);
                break;
            case 12:
                UserLocalData.putBookTypeFace(0);
                break;
            case 13:
                UserLocalData.putBookTypeFace(1);
                break;
        }
    }

    /**
     * The reader's own font button does the change when the screen has one (it keeps its font
     * range 40-60 and stores it); otherwise the stored font moves by one step.
     */
    private void changeFont(int buttonId, int step) {
        View button = getRootView().findViewById(buttonId);
        if (button != null) {
            if (button.isEnabled()) {
                button.performClick();
            }
            return;
        }
        int font = Math.max(40, Math.min(60, UserLocalData.getBookFont() + step));
        UserLocalData.putBookInfo(font, UserLocalData.getBookMode());
    }

    private void setLineSpace(int lineSpace) {
        UserLocalData.putBookLineSpace(lineSpace);
        View reader = getRootView().findViewById(R.id.extend_reader);
        if (reader instanceof ReaderView) {
            ((ReaderView) reader).setLineSpace(lineSpace);
            ((ReaderView) reader).invalidateBothPage();
        }
    }

    /**
     * Brightness 0-100 of the host window; 0 is kept just above dark.
     */
    private void applyBrightness(int light) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = Math.max(1, Math.min(100, light)) / 100f;
            activity.getWindow().setAttributes(lp);
        }
    }
}
