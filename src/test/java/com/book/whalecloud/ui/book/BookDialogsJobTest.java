/*
 * Checks the score, gift and month-ticket dialogs on a book's detail page for a freshly made
 * reader whose account has loaded. Each test opens a detail page, taps one entry row, and uses the
 * dialog helper to pick up the dialog that the tap showed. It then drives the dialog's own
 * controls and waits on toasts or on the dialog closing. Every step waits on a server answer, so
 * setUp must run first: it starts the server, makes the reader and loads the account.
 */
package com.book.whalecloud.ui.book;

import static com.book.whalecloud.ui.book.BookDetailJobTest.open;
import static com.book.whalecloud.ui.book.BookDetailJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.ScreenRig;
import com.book.whalecloud.dialog.BookGiveGiftDialog;
import com.book.whalecloud.dialog.BookGiveTicketDialog;
import com.book.whalecloud.dialog.BookScoreDialog;
import com.book.whalecloud.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12–14: score a book, give it a gift, vote month tickets (a new reader has 0 coins and 0 tickets). */
@RunWith(RobolectricTestRunner.class)
public class BookDialogsJobTest {

    /**
     * Order matters: the server must be up before the reader is made, and MainActivity must load
     * the account before any dialog reads coins or tickets from it.
     */
    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
        AppRig.newReader();
        // the app starts at MainActivity, which loads the reader's account
        Robolectric.buildActivity(MainActivity.class).setup();
        // Tests would otherwise race the account request and could read an empty model instead of
        // the reader's 0 balance.
        AppRig.waitUntil("account", () -> EnjoyApplication.getInstance().getUserModel() != null);
    }

    /**
     * Takes the most recently shown dialog. It asserts the exact class, so a subclass of the
     * wanted dialog fails the check, and it asserts that the dialog is still on screen.
     */
    private static Dialog dialog(Class<? extends Dialog> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(type, d.getClass());
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Returns a plain View despite the name; callers only tap it.
     */
    private static View tv(Dialog d, int id) {
        return d.findViewById(id);
    }

    @Test
    public void scoreABook() {
        NovelDetailActivity detail = open(1);
        AppRig.tap(detail.findViewById(R.id.ll_score));
        Dialog d = dialog(BookScoreDialog.class);
        // The score field starts at "1分" before the reader touches the stars.
        assertEquals("1分", text(d.getWindow().getDecorView(), R.id.tv_score));
        String voters = text(d.getWindow().getDecorView(), R.id.tv_num);
        // The regex fixes only the shape of the voter count, because the count depends on earlier
        // votes held by the server; it is parsed again at the end of the test.
        assertTrue(voters.matches("共\\d+人评分"));
        RatingBar stars = d.findViewById(R.id.rating_bar);
        // Each right-key press moves the rating up one point, as the expected result shows: seven
        // presses take "1分" to "8分".
        for (int i = 0; i < 7; i++) {
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertEquals("8分", text(d.getWindow().getDecorView(), R.id.tv_score));
        AppRig.tap(tv(d, R.id.tv_ok));
        // The dialog closes only after the server accepts the score, so waiting for it to close is
        // the same as waiting for the answer.
        AppRig.waitUntil("scored", () -> !d.isShowing());
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // The page's score checkbox turns on without reopening the page.
        assertTrue(((CheckBox) detail.findViewById(R.id.ck_score)).isChecked());

        // opened again, the page remembers the score and counts one more voter
        NovelDetailActivity again = open(1);
        assertTrue(((CheckBox) again.findViewById(R.id.ck_score)).isChecked());
        AppRig.tap(again.findViewById(R.id.ll_score));
        Dialog d2 = dialog(BookScoreDialog.class);
        assertEquals("8分", text(d2.getWindow().getDecorView(), R.id.tv_score));
        // Strips every non-digit from the first label, so "共12人评分" gives 12, and the reopened
        // dialog must then show 13.
        int before = Integer.parseInt(voters.replaceAll("\\D", ""));
        assertEquals("共" + (before + 1) + "人评分", text(d2.getWindow().getDecorView(), R.id.tv_num));
    }

    @Test
    public void giftWithNoCoinsIsRefused() {
        NovelDetailActivity detail = open(2);
        AppRig.tap(detail.findViewById(R.id.ll_gift));
        Dialog d = dialog(BookGiveGiftDialog.class);
        View w = d.getWindow().getDecorView();
        // The gift list arrives from the server, so the first gift's name is the sign that the
        // dialog has filled in.
        AppRig.waitUntil("gifts", () -> "冰阔落".equals(text(w, R.id.tv_name)));
        assertEquals("0", text(w, R.id.tv_mine_coin));
        assertEquals("购买所需鲸币：10", text(w, R.id.tv_need_coin));
        // btn_add raises the count to 2, and iv_right moves to the next gift while keeping that
        // count, so two of that gift cost 40 coins.
        AppRig.tap(tv(d, R.id.btn_add));
        AppRig.tap(tv(d, R.id.iv_right));
        assertEquals("刀片", text(w, R.id.tv_name));
        assertEquals("购买所需鲸币：40", text(w, R.id.tv_need_coin));
        // With 0 coins the server refuses, and the dialog stays open so the reader can change the
        // choice.
        AppRig.tap(tv(d, R.id.tv_ok));
        AppRig.waitUntil("refusal", () -> "书币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        // Settling first lets any late reply reach the comment list before the test checks that no
        // gift line was posted.
        AppRig.settle();
        assertFalse(ScreenRig.texts(detail.findViewById(R.id.rv_comments_simple)).contains("打赏了2个刀片"));
    }

    /**
     * Covers a reader who holds a token while the user model is still null.
     */
    @Test
    public void giftAndTicketsOpenBeforeTheAccountIsIn() {
        // logged in, but the account itself has not come in (its request failed or is on its way)
        EnjoyApplication.getInstance().clearUser();
        // Logging in again after clearUser restores the token without loading the account, which
        // leaves the model empty while the dialogs open.
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        NovelDetailActivity detail = open(2);
        AppRig.tap(detail.findViewById(R.id.ll_gift));
        Dialog d = dialog(BookGiveGiftDialog.class);
        View w = d.getWindow().getDecorView();
        AppRig.waitUntil("gifts", () -> "冰阔落".equals(text(w, R.id.tv_name)));
        // With no account model the dialog still shows a balance of 0.
        assertEquals("0", text(w, R.id.tv_mine_coin));
        AppRig.tap(tv(d, R.id.iv_close));
        // The ticket row is tapped through tapAfterPause, after the gift dialog was closed with
        // iv_close.
        AppRig.tapAfterPause(detail.findViewById(R.id.ll_ticket));
        assertEquals("0", text(dialog(BookGiveTicketDialog.class).getWindow().getDecorView(), R.id.tv_mine_ticket));
    }

    @Test
    public void ticketsWithNoneLeftAreRefused() {
        NovelDetailActivity detail = open(3);
        AppRig.tap(detail.findViewById(R.id.ll_ticket));
        Dialog d = dialog(BookGiveTicketDialog.class);
        View w = d.getWindow().getDecorView();
        // A new reader has no tickets.
        assertEquals("0", text(w, R.id.tv_mine_ticket));
        // The minimum is checked on the device: the toast is read at once, with no wait for the
        // server.
        AppRig.tap(tv(d, R.id.tv_ok));
        assertEquals("不能少于1张", ShadowToast.getTextOfLatestToast());
        // tv1 adds one ticket and tv10 adds ten, so 1 + 1 + 10 gives the "共12张月票" total.
        AppRig.tap(tv(d, R.id.tv1));
        AppRig.tap(tv(d, R.id.tv1));
        AppRig.tap(tv(d, R.id.tv10));
        assertEquals("共12张月票", text(w, R.id.tv_author_ticket));
        // tv_reset sets the chosen count back to 0.
        AppRig.tap(tv(d, R.id.tv_reset));
        assertEquals("共0张月票", text(w, R.id.tv_author_ticket));
        AppRig.tap(tv(d, R.id.tv1));
        // One ticket passes the local check, but the server refuses it because the reader owns
        // none, and the dialog stays open.
        AppRig.tap(tv(d, R.id.tv_ok));
        AppRig.waitUntil("refusal", () -> "月票不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
    }
}
