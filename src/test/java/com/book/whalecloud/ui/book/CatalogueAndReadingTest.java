/*
 * Checks the chapter catalogue and the reader: which chapter a catalogue row opens, page and
 * chapter turns, the bookmark used on the next reading, and the stops at the first and last
 * chapter. The detail helper opens a book page and waits for its title. ReaderRig then opens the
 * catalogue or reader from the intents that the screens start and waits for the page text. One
 * test swaps RxJava's IO scheduler for a TestScheduler so that answers arrive only when it lets
 * them through. It restores the real schedulers in a finally block.
 */
package com.book.whalecloud.ui.book;

import static com.book.whalecloud.ui.book.ReaderRig.book;
import static com.book.whalecloud.ui.book.ReaderRig.page;
import static com.book.whalecloud.ui.book.ReaderRig.waitPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18 and 19: the catalogue, reading and turning pages and chapters. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueAndReadingTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    /**
     * The title comes from the server, so the page is ready only once it matches. contentEquals
     * compares the CharSequence that getText returns without converting it to a String.
     */
    private static NovelDetailActivity detail(int id, String name) {
        NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class,
                new Intent().putExtra("data_id", id)).setup().get();
        TextView title = detail.findViewById(R.id.tv_name);
        AppRig.waitUntil("the detail of " + name, () -> name.contentEquals(title.getText()));
        return detail;
    }

    @Test
    public void catalogueOpensTheTappedChapter() {
        NovelDetailActivity detail = detail(2, "青云问剑录");
        AppRig.tap(detail.findViewById(R.id.book_menu));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SectionsActivity.class.getName(), intent.getComponent().getClassName());

        // Rows: 0 第一卷, 1-3 chapters 1-3 (free), 4 第二卷, 5-6 chapters 4-5 (10 coins each).
        for (int[] chapter : new int[][]{{3, 2}, {1, 0}}) {
            // The catalogue is rebuilt each round because tapping a row finishes it.
            SectionsActivity sections = ReaderRig.catalogue(intent);
            assertEquals("第二卷 问剑", ((TextView) ReaderRig.row(sections, 4).findViewById(R.id.tv_title)).getText().toString());
            // Free chapter rows hide the status icon and paid rows show it.
            assertEquals(View.GONE, ReaderRig.row(sections, 2).findViewById(R.id.iv_status).getVisibility());
            assertEquals(View.VISIBLE, ReaderRig.row(sections, 5).findViewById(R.id.iv_status).getVisibility());
            ReaderRig.tapRow(sections, chapter[0]);
            Intent read = shadowOf(sections).getNextStartedActivity();
            assertTrue(sections.isFinishing());
            assertEquals(NovelReadActivity.class.getName(), read.getComponent().getClassName());
            assertEquals("青云问剑录", read.getStringExtra("data_name"));
            // The expected title follows the expected index: index 2 is "第3章 第一剑" and otherwise
            // the first chapter.
            NovelReadActivity reader = ReaderRig.read(read, chapter[1] == 2 ? "第3章 第一剑" : "第1章 锈剑");
            assertEquals(chapter[1], reader.section_index);
            assertEquals("青云问剑录", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void readerTurnsPagesAndChaptersAndResumes() {
        NovelDetailActivity detail = detail(3, "长安夜雨");
        AppRig.tap(detail.findViewById(R.id.tv_read));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Kept as a controller so the reader can be paused, stopped and destroyed at the end of
        // the test.
        ActivityController<NovelReadActivity> controller = Robolectric.buildActivity(NovelReadActivity.class, intent).setup();
        NovelReadActivity reader = controller.get();
        waitPage(reader, "第1章 更鼓三声", "1/3", "更鼓敲过三声，长安的雨下得正紧。");
        // Page turns are only tried once the reader's paragraph comment counts have loaded and
        // init is set.
        AppRig.waitUntil("the comment counts", () -> reader.init);

        // Chapter 1 has three pages. The third next moves into chapter 2, which has one page, and
        // prev goes back to the last page of chapter 1, not its first.
        ReaderRig.next(reader);
        waitPage(reader, "2/3", "沈昭蹲下身");
        ReaderRig.next(reader);
        waitPage(reader, "3/3", "终于灭了");
        ReaderRig.next(reader);
        waitPage(reader, "第2章 铜镜", "1/1", "铜镜是宫里的样式");
        ReaderRig.prev(reader);
        waitPage(reader, "第1章 更鼓三声", "3/3");

        // tv_next and tv_pre move a whole chapter at a time, whatever page is showing.
        AppRig.tap(reader.findViewById(R.id.tv_next));
        waitPage(reader, "第2章 铜镜");
        AppRig.tap(reader.findViewById(R.id.tv_next));
        waitPage(reader, "第3章 不在场的人");
        AppRig.tap(reader.findViewById(R.id.tv_pre));
        waitPage(reader, "第2章 铜镜", "1/1");
        // Settling before destroy lets the reader finish saving its place, which the next reading
        // depends on.
        AppRig.settle();
        controller.pause().stop().destroy();

        // The bookmark brings the next reading back to chapter 2.
        AppRig.tap(detail.findViewById(R.id.tv_read));
        ReaderRig.read(shadowOf(detail).getNextStartedActivity(), "第2章 铜镜", "沈昭把镜子翻来覆去看了一夜");
    }

    @Test
    public void chapterChangesAreFollowedWhenTheFirstCommentCountsFail() {
        // answers wait until the test lets them go, so the counts can fail on their own
        TestScheduler io = new TestScheduler();
        // Every IO scheduler request now hands back this TestScheduler, so requests wait until
        // triggerActions runs them.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        NovelReadActivity reader;
        try {
            reader = Robolectric.buildActivity(NovelReadActivity.class, book(3, "长安夜雨", 1)).setup().get();
            // The first trigger lets the catalogue answer through, which the first page needs.
            io.triggerActions(); // the catalogue
            waitPage(reader, "第1章 更鼓三声", "1/3");
            // With the server down, the next trigger runs the comment count requests and they
            // fail.
            AppRig.whileDown(() -> {
                io.triggerActions(); // the paragraph counts fail
                AppRig.settle();
            });
        } finally {
            // Without the reset, later tests would keep the paused scheduler and their requests
            // would never run.
            RxJavaPlugins.reset();
        }
        // tv_pre is off in the first chapter.
        assertFalse(reader.findViewById(R.id.tv_pre).isEnabled());
        // Three turns from page 1/3 reach chapter 2. The new index and an enabled tv_pre show that
        // the chapter change was followed even though the counts failed.
        ReaderRig.next(reader);
        ReaderRig.next(reader);
        ReaderRig.next(reader);
        waitPage(reader, "第2章 铜镜");
        assertEquals(1, reader.section_index);
        assertTrue(reader.findViewById(R.id.tv_pre).isEnabled());
    }

    @Test
    public void pageTurnsStopAtTheFirstAndLastChapter() {
        NovelReadActivity first = ReaderRig.read(book(2, "青云问剑录", 0), "第1章 锈剑", "1/1");
        // The first chapter has no previous chapter, so tv_pre is off, and a backward page turn
        // only shows a toast while the page stays where it is.
        assertFalse(first.findViewById(R.id.tv_pre).isEnabled());
        ReaderRig.prev(first);
        assertEquals("没有上一章啦", ShadowToast.getTextOfLatestToast());
        assertTrue(page(first).contains("第1章 锈剑"));

        // The seeded reader owns chapters 4 and 5 of book 1; the detail's latest-chapter row opens 5.
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        NovelDetailActivity detail = detail(1, "星海拾光");
        AppRig.tap(detail.findViewById(R.id.ll_status));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The latest-chapter row marks its intent with last_chapter, which opens the book's final
        // chapter.
        assertTrue(intent.getBooleanExtra("last_chapter", false));
        NovelReadActivity last = ReaderRig.read(intent, "第5章 第三颗太阳", "1/1");
        // A forward turn past the last chapter only shows a toast, while a backward turn still
        // moves to chapter 4.
        ReaderRig.next(last);
        assertEquals("没有下一章啦", ShadowToast.getTextOfLatestToast());
        assertTrue(page(last).contains("第5章 第三颗太阳"));
        ReaderRig.prev(last);
        waitPage(last, "第4章 灰色星港");
    }
}
