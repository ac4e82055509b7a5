/*
 * Builds the two pages of the reader settings pager and forwards every choice to a SettingCallBack
 * as a numeric button index. The first page holds font size buttons, four background swatches and
 * a brightness seek bar; the second holds page-turn, line-spacing and typeface options. Both pages
 * are inflated once in the constructor and restore their highlights from UserLocalData;
 * instantiateItem and destroyItem then add and remove those same two views. Highlight helpers only
 * change the look of the options; saving the choice is left to the callback.
 */
package com.book.whalecloud.ui.book.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.book.whalecloud.R;
import com.book.whalecloud.utils.UserLocalData;

public class PopViewPagerAdapter extends PagerAdapter {

    TextView font_add, font_reduce;
    SeekBar seekbar;
    ImageView bg1, bg2, bg3, bg4;

    private Context context;
    private View page1, page2;
    private View[] views;

    /**
     * Must be set before the user taps a button, since the click handlers call it directly; only
     * the seek bar handler checks it for null.
     */
    private SettingCallBack callBack;

    public void setCallBack(SettingCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Both pages must exist before views is filled, because instantiateItem returns entries of
     * that array.
     */
    public PopViewPagerAdapter(Context context) {
        this.context = context;
        createPage1();
        createPage2();

        views = new View[]{page1, page2};
    }

    private void createPage1() {
        page1 = LayoutInflater.from(context).inflate(R.layout.page_setting1, null, false);
        font_add = page1.findViewById(R.id.font_add);
        font_reduce = page1.findViewById(R.id.font_reduce);
        seekbar = page1.findViewById(R.id.seekbar);
        bg1 = page1.findViewById(R.id.bg1);
        bg2 = page1.findViewById(R.id.bg2);
        bg3 = page1.findViewById(R.id.bg3);
        bg4 = page1.findViewById(R.id.bg4);

        // Button indexes sent to the callback: 0 and 1 for font size, 2 to 5 for backgrounds 1 to
        // 4, 6 to 8 for spacing, 9 to 11 for page turning, 12 and 13 for typeface.
        font_add.setOnClickListener((v) -> {
            callBack.clickButton(0);
        });

        font_reduce.setOnClickListener((v) -> {
            callBack.clickButton(1);
        });

        // Each swatch is highlighted locally before the callback is told, so the page shows the
        // choice at once.
        bg1.setOnClickListener((v) -> {
            setChose(1);
            callBack.clickButton(2);
        });

        bg2.setOnClickListener((v) -> {
            setChose(2);
            callBack.clickButton(3);
        });

        bg3.setOnClickListener((v) -> {
            setChose(3);
            callBack.clickButton(4);
        });

        bg4.setOnClickListener((v) -> {
            setChose(4);
            callBack.clickButton(5);
        });

        // Every progress change is forwarded, including the one caused by setProgress when the
        // page is built.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callBack != null)
                    callBack.onSeekBarChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // A stored mode of 4 or more maps to a swatch by subtracting 3, so 4 highlights bg1 and 7
        // highlights bg4; below 4 no swatch is highlighted.
        int chose = UserLocalData.getBookMode();
        if (chose >= 4) {
            chose = chose - 3;
            setChose(chose);
        }

        int light = UserLocalData.getBookLight();
        // Starts the bar at the stored brightness value.
        seekbar.setProgress(light);
    }

    /**
     * Resets all four swatches to their plain images first so only the chosen one stays
     * highlighted; a value outside 1 to 4 leaves none highlighted.
     */
    private void setChose(int chose) {
        bg1.setImageResource(R.drawable.reader_bg1);
        bg2.setImageResource(R.drawable.reader_bg2);
        bg3.setImageResource(R.drawable.reader_bg3);
        bg4.setImageResource(R.drawable.reader_bg4);

        switch (chose) {
            case 1:
                bg1.setImageResource(R.drawable.reader_bg1_chose);
                break;
            case 2:
                bg2.setImageResource(R.drawable.reader_bg2_chose);
                break;
            case 3:
                bg3.setImageResource(R.drawable.reader_bg3_chose);
                break;
            case 4:
                bg4.setImageResource(R.drawable.reader_bg4_chose);
                break;
        }
    }

    TextView mode_1, mode_2, mode_3;
    ImageView mode_4, mode_5, mode_6;
    TextView mode_7, mode_8;

    private void createPage2() {
        page2 = LayoutInflater.from(context).inflate(R.layout.page_setting2, null, false);
        mode_1 = page2.findViewById(R.id.mode_1);
        mode_2 = page2.findViewById(R.id.mode_2);
        mode_3 = page2.findViewById(R.id.mode_3);
        mode_4 = page2.findViewById(R.id.mode_4);
        mode_5 = page2.findViewById(R.id.mode_5);
        mode_6 = page2.findViewById(R.id.mode_6);
        mode_7 = page2.findViewById(R.id.mode_7);
        mode_8 = page2.findViewById(R.id.mode_8);
        mode_1.setOnClickListener(clickListener);
        mode_2.setOnClickListener(clickListener);
        mode_3.setOnClickListener(clickListener);
        mode_4.setOnClickListener(clickListener);
        mode_5.setOnClickListener(clickListener);
        mode_6.setOnClickListener(clickListener);
        mode_7.setOnClickListener(clickListener);
        mode_8.setOnClickListener(clickListener);

        // Stored spacing 60 highlights the first spacing option, 40 the second and 20 the third;
        // any other value highlights none.
        int spaceing = UserLocalData.getBookLineSpace();
        switch (spaceing) {
            case 60:
                switchJianju(0);
                break;
            case 40:
                switchJianju(1);
                break;
            case 20:
                switchJianju(2);
                break;

        }

        // Stored effect 1 to 3 maps to page-turn options 0 to 2.
        int fanye = UserLocalData.getBookEffect();
        switch (fanye) {
            case 1:
                switchFanye(0);
                break;
            case 2:
                switchFanye(1);
                break;
            case 3:
                switchFanye(2);
                break;
        }

        // Typeface 0 highlights the first option and any other value the second; MyReaderAdapter
        // converts chapter text when this same setting is 1.
        if (UserLocalData.getBookTypeFace() == 0) {
            switchFront(0);
        } else {
            switchFront(1);
        }
    }

    /**
     * One shared listener for all eight second-page options, dispatching on view id to update the
     * highlight and send the matching index.
     */
    private View.OnClickListener clickListener = (v) -> {
        switch (v.getId()) {
            case R.id.mode_1:
                switchFanye(0);
                callBack.clickButton(9);
                break;
            case R.id.mode_2:
                switchFanye(1);
                callBack.clickButton(10);
                break;
            case R.id.mode_3:
                switchFanye(2);
                callBack.clickButton(11);
                break;
            case R.id.mode_4:
                switchJianju(0);
                callBack.clickButton(6);
                break;
            case R.id.mode_5:
                switchJianju(1);
                callBack.clickButton(7);
                break;
            case R.id.mode_6:
                switchJianju(2);
                callBack.clickButton(8);
                break;
            case R.id.mode_7:
                switchFront(0);
                callBack.clickButton(12);
                break;
            case R.id.mode_8:
                switchFront(1);
                callBack.clickButton(13);
                break;
        }
    };

    /**
     * Resets all three page-turn options to the grey outline, then outlines the chosen one in
     * blue; an index outside 0 to 2 leaves all grey.
     */
    private void switchFanye(int index) {
        mode_1.setBackgroundResource(R.drawable.grey_line_conner19);
        mode_2.setBackgroundResource(R.drawable.grey_line_conner19);
        mode_3.setBackgroundResource(R.drawable.grey_line_conner19);

        switch (index) {
            case 0:
                mode_1.setBackgroundResource(R.drawable.light_blue_line_conner19);
                break;
            case 1:
                mode_2.setBackgroundResource(R.drawable.light_blue_line_conner19);
                break;
            case 2:
                mode_3.setBackgroundResource(R.drawable.light_blue_line_conner19);
                break;
        }
    }

    /**
     * Same reset-then-highlight pattern for the three spacing images.
     */
    private void switchJianju(int index) {
        // 重置
        mode_4.setImageResource(R.drawable.spacing_1);
        mode_5.setImageResource(R.drawable.spacing_2);
        mode_6.setImageResource(R.drawable.spacing_3);

        switch (index) {
            case 0:
                mode_4.setImageResource(R.drawable.spacing_1_chose);
                break;
            case 1:
                mode_5.setImageResource(R.drawable.spacing_2_chose);
                break;
            case 2:
                mode_6.setImageResource(R.drawable.spacing_3_chose);
                break;
        }
    }

    /**
     * Resets both typeface options to grey outline and grey text, then colors the chosen one; any
     * index but 0 selects the second.
     */
    private void switchFront(int index) {
        mode_7.setBackgroundResource(R.drawable.grey_line_conner19);
        mode_8.setBackgroundResource(R.drawable.grey_line_conner19);

        mode_7.setTextColor(Color.parseColor("#666666"));
        mode_8.setTextColor(Color.parseColor("#666666"));

        if (index == 0) {
            mode_7.setBackgroundResource(R.drawable.light_blue_line_conner19);
            mode_7.setTextColor(Color.parseColor("#409EFF"));
        } else {
            mode_8.setBackgroundResource(R.drawable.light_blue_line_conner19);
            mode_8.setTextColor(Color.parseColor("#409EFF"));
        }
    }

    /**
     * Only detaches the view; the page object stays in views and is added again later.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the prebuilt page as its own key, which isViewFromObject checks by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);//添加view到容器
        return views[position];
    }

    @Override
    public int getCount() {
        // Fixed at the two pages held in views.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The host applies the settings: brightness via onSeekBarChange and every other option via
     * clickButton with the index listed at the font buttons.
     */
    public interface SettingCallBack {
        void onSeekBarChange(int light);

        void clickButton(int index);
    }
}
