/*
 * Checks the gate in front of paid chapters. Logged-out readers get a login toast and no dialog,
 * while logged-in readers get a BookBuyDialog that prices one chapter and the whole book. With 0
 * coins the server refuses either purchase and leaves the chapter locked. Readers open books from
 * the catalogue or from a free chapter 3, through ReaderRig. Tests that buy log in through
 * loginWithProfile, so the profile is loaded before the dialog is opened.
 */
package com.book.whalecloud.ui.book;

import static com.book.whalecloud.ui.book.ReaderRig.book;
import static com.book.whalecloud.ui.book.ReaderRig.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.dialog.BookBuyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 21 and 22: a paid chapter asks for a login, then offers the chapter and the whole book;
 * with 0 coins the server refuses both. Then the gate itself on every way into a paid chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterPurchaseTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    /**
     * Logging in alone leaves the user model empty; requesting the user info and waiting for it
     * gives the buy dialog a loaded profile.
     */
    private static void loginWithProfile() {
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        EnjoyApplication.getInstance().RequestNewUserinfo();
        AppRig.waitUntil("the profile", () -> EnjoyApplication.getInstance().getUserModel() != null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Uses instanceof, so a subclass of BookBuyDialog would also pass, and requires the dialog to
     * be showing.
     */
    private static BookBuyDialog buyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BookBuyDialog && dialog.isShowing());
        return (BookBuyDialog) dialog;
    }

    /** From the catalogue into chapter 3 (free), as a reader does before reaching the paid ones. */
    private static NovelReadActivity readChapter3(int bookId, String name, String title) {
        // Row 3 is chapter 3, the last free chapter, behind the volume row at index 0.
        SectionsActivity sections = ReaderRig.catalogue(book(bookId, name, 0));
        ReaderRig.tapRow(sections, 3);
        return ReaderRig.read(shadowOf(sections).getNextStartedActivity(), title);
    }

    @Test
    public void buyingAChapterIsRefusedWithNoCoins() {
        // Book 4: chapter 4 costs 10 coins, chapter 5 costs 12 (rows 5 and 6).
        SectionsActivity sections = ReaderRig.catalogue(book(4, "南风知我意", 0));
        // Row 5 is the first paid chapter. When logged out, the check shows a toast and never
        // creates a dialog, so getLatestDialog stays null.
        ReaderRig.tapRow(sections, 5);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        loginWithProfile();
        sections = ReaderRig.catalogue(book(4, "南风知我意", 0));
        ReaderRig.tapRow(sections, 5);
        BookBuyDialog dialog = buyDialog();
        assertEquals("10鲸币", text(dialog, R.id.tv_coin));
        // The whole-book price is the sum of the locked chapters: 10 + 12 = 22.
        assertEquals("22鲸币", text(dialog, R.id.tv_all_coin));
        assertEquals("账户余额:0鲸币", text(dialog, R.id.tv_money));
        AppRig.tap(dialog.findViewById(R.id.tv_order_section));
        AppRig.waitUntil("the refusal", () -> "书币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the dialog closes, no reader is started and the catalogue stays open.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(sections).getNextStartedActivity());
        assertFalse(sections.isFinishing());

        ReaderRig.tapRow(sections, 6);
        dialog = buyDialog();
        assertEquals("12鲸币", text(dialog, R.id.tv_coin));
        assertEquals("22鲸币", text(dialog, R.id.tv_all_coin));
        AppRig.tap(dialog.findViewById(R.id.iv_close));
        // The row still carries the lock drawable after the dialog is closed, so nothing was
        // unlocked.
        assertEquals(R.drawable.ic_novel_lock, shadowOf(((ImageView) ReaderRig.row(sections, 6)
                .findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unlockingTheWholeBookIsRefusedWithNoCoins() {
        loginWithProfile();
        // Book 5: chapters 4 and 5 cost 15 coins each.
        NovelReadActivity reader = readChapter3(5, "都市灵契师", "第3章 夜班");
        // Turning past the last page of chapter 3 reaches the paid chapter 4. The dialog appears
        // only after a request, so the test waits for it.
        ReaderRig.next(reader);
        AppRig.waitUntil("the buy dialog", () -> ShadowDialog.getLatestDialog() != null);
        BookBuyDialog dialog = buyDialog();
        assertEquals("15鲸币", text(dialog, R.id.tv_coin));
        // Two chapters at 15 each give 30 for the whole book.
        assertEquals("30鲸币", text(dialog, R.id.tv_all_coin));
        AppRig.tap(dialog.findViewById(R.id.tv_order_all));
        AppRig.waitUntil("the refusal", () -> "书币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertTrue(page(reader).contains("第3章 夜班"));

        // Still locked: the next chapter asks again.
        AppRig.tap(reader.findViewById(R.id.tv_next));
        // The same dialog instance is shown again, so it is kept and reused rather than built anew
        // for each tap.
        AppRig.waitUntil("the buy dialog again", dialog::isShowing);
        assertTrue(page(reader).contains("第3章 夜班"));
    }

    @Test
    public void everyWayIntoAPaidChapterChecksTheLoginAndOwnedChaptersOpen() {
        NovelReadActivity reader = readChapter3(2, "青云问剑录", "第3章 第一剑");
        // tv_next, a forward page turn and a drawer row are three ways into the paid chapter 4.
        // Each must add exactly one login toast, and the counter proves that no toast was skipped
        // or doubled.
        AppRig.tap(reader.findViewById(R.id.tv_next));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        ReaderRig.next(reader);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppRig.tap(reader.findViewById(R.id.tv_cate));
        ExpandableListView drawer = reader.findViewById(R.id.rv_section);
        // The drawer is an ExpandableListView: group 1 is expanded and the child view at flat
        // position 2 is clicked, with 2 as both position and id.
        drawer.expandGroup(1);
        AppRig.settle();
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // No buy dialog, no new screen, and the page is still chapter 3.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertTrue(page(reader).contains("第3章 第一剑"));

        // The seeded reader owns chapters 4 and 5 of book 1: unlocked, and they open.
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        SectionsActivity sections = ReaderRig.catalogue(book(1, "星海拾光", 1));
        // Chapters the reader owns show the unlock drawable and open straight into the text with
        // no dialog.
        assertEquals(R.drawable.ic_novel_unlock, shadowOf(((ImageView) ReaderRig.row(sections, 5)
                .findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
        ReaderRig.tapRow(sections, 5);
        ReaderRig.read(shadowOf(sections).getNextStartedActivity(), "第4章 灰色星港", "灰色星港挤满了走私客");
    }
}
