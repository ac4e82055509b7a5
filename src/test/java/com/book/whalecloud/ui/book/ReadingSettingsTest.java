/*
 * Drives the reader's menu and settings panel against the local test server and checks that each
 * choice (theme, font size, brightness, background, line spacing, page mode) changes the screen at
 * once and is shown again by a fresh reader of the same book. ReaderRig opens the reader and waits
 * for the chapter text and the comment counts before anything is tapped. A tap at the middle of
 * the page brings up the panel, and the panel's pager holds two pages of controls. The second test
 * destroys its first activity before opening another, so every later assertion reads what the new
 * reader restored after the old one is gone.
 */
package com.book.whalecloud.ui.book;

import static com.book.whalecloud.ui.book.ReaderRig.book;
import static com.book.whalecloud.ui.book.ReaderRig.waitPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.view.SettingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 20: reading settings, from the reader's menu and the settings panel, kept for the next reading. */
@RunWith(RobolectricTestRunner.class)
public class ReadingSettingsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the server first, because the reader loads the chapter and its comment
        // counts from it.
        AppRig.startServer();
    }

    /**
     * Works only while the view's background is a plain ColorDrawable; any other drawable makes
     * the cast throw.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * The Robolectric shadow records which resource a drawable came from, so a "chosen" image can
     * be told apart from the plain one without comparing bitmaps.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSettingsPagerLetsGoOfItsPages() {
        NovelReadActivity reader = ReaderRig.read(book(2, "青云问剑录", 0), "第1章 锈剑");
        // x 160 is the middle of the 320 px screen, between the page-turn quarters ReaderRig uses,
        // so this tap opens the menu instead of turning the page.
        ReaderRig.touch(reader, 160, 200);
        SettingView settings = reader.findViewById(R.id.setting_view);
        assertTrue(settings.isShowing());
        ViewPager pager = settings.findViewById(R.id.vp);
        assertEquals(2, pager.getChildCount());
        // the pager destroys its pages when its adapter is cleared
        pager.setAdapter(null);
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void settingsApplyAndAreReadBackByTheNextReading() {
        ActivityController<NovelReadActivity> controller =
                Robolectric.buildActivity(NovelReadActivity.class, book(2, "青云问剑录", 0)).setup();
        NovelReadActivity reader = controller.get();
        // "1/1" confirms the chapter fits on one page at the default settings; the later "1/2"
        // shows a spacing change has reflowed it.
        waitPage(reader, "第1章 锈剑", "1/1");
        AppRig.waitUntil("the comment counts", () -> reader.init);
        View page = reader.findViewById(R.id.extend_reader);

        AppRig.tap(reader.findViewById(R.id.rb_light));
        assertEquals(Color.parseColor("#333333"), background(page));
        AppRig.tap(reader.findViewById(R.id.increase_font));
        // One press of increase_font leaves the size bar at 4.
        assertEquals(4, ((ProgressBar) reader.findViewById(R.id.progressBar)).getProgress());

        ReaderRig.touch(reader, 160, 200);
        SettingView settings = reader.findViewById(R.id.setting_view);
        assertTrue(settings.isShowing());
        ((SeekBar) settings.findViewById(R.id.seekbar)).setProgress(30);
        // Seek bar progress 30 comes out as window brightness 0.3, so progress is read as
        // hundredths.
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        AppRig.tap(settings.findViewById(R.id.bg3));
        assertEquals(Color.parseColor("#CCE8CF"), background(page));
        // Once a panel background is picked, the menu's theme radio group has no checked button
        // (-1).
        assertEquals(-1, ((RadioGroup) reader.findViewById(R.id.rg_mode)).getCheckedRadioButtonId());

        ((ViewPager) settings.findViewById(R.id.vp)).setCurrentItem(1);
        AppRig.tap(settings.findViewById(R.id.mode_4));
        waitPage(reader, "第1章 锈剑", "1/2");
        AppRig.tap(settings.findViewById(R.id.mode_1));
        AppRig.tap(settings.findViewById(R.id.mode_8));
        AppRig.tap(reader.findViewById(R.id.tv_next));
        waitPage(reader, "第2章 守山人", "一個守山人", "說了一句");
        // Queued main-looper work is allowed to finish before the activity is torn down, so every
        // choice has been handled before the second reader opens.
        AppRig.settle();
        controller.pause().stop().destroy();

        // The new reader is expected to open on chapter 2, first of two pages, with the spacing
        // and mode picked above still in force.
        NovelReadActivity again = ReaderRig.read(book(2, "青云问剑录", 0), "第2章 守山人", "1/2", "一個守山人");
        assertEquals(Color.parseColor("#CCE8CF"), background(again.findViewById(R.id.extend_reader)));
        assertEquals(4, ((ProgressBar) again.findViewById(R.id.progressBar)).getProgress());
        assertEquals(0.3f, again.getWindow().getAttributes().screenBrightness, 0.001f);
        ReaderRig.touch(again, 160, 200);
        AppRig.settle();
        View panel = again.findViewById(R.id.setting_view);
        assertEquals(30, ((SeekBar) panel.findViewById(R.id.seekbar)).getProgress());
        assertEquals(R.drawable.reader_bg3_chose, resId(panel.findViewById(R.id.bg3)));
        assertEquals(R.drawable.spacing_1_chose, resId(panel.findViewById(R.id.mode_4)));
        assertEquals(R.drawable.light_blue_line_conner19, shadowOf(panel.findViewById(R.id.mode_1).getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#409EFF"), ((TextView) panel.findViewById(R.id.mode_8)).getCurrentTextColor());
    }
}
