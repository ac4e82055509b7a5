/*
 * Checks the login rules that guard the book screens. Logged-out taps open the login guide
 * directly; a server answer of 1002 opens it with data_type 10001 and closes the other screens. An
 * expired token is asked for again, either by the dialogs and comment rows themselves or through
 * checkToken, which also clears the stored token. Each test only starts the server in setUp. A
 * test then either stays logged out or makes a reader and spoils its token on purpose.
 */
package com.book.whalecloud.ui.book;

import static com.book.whalecloud.ui.book.BookCommentsJobTest.comments;
import static com.book.whalecloud.ui.book.BookCommentsJobTest.list;
import static com.book.whalecloud.ui.book.BookCommentsJobTest.row;
import static com.book.whalecloud.ui.book.BookCommentsJobTest.send;
import static com.book.whalecloud.ui.book.BookDetailJobTest.open;
import static com.book.whalecloud.ui.book.BookDetailJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.ScreenRig;
import com.book.whalecloud.ui.bookIndex.IndexFragment;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the book jobs rest on: login gates, the server's 1002 answer, and what it leads to. */
@RunWith(RobolectricTestRunner.class)
public class BookRulesTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    /** Waits until the app opens the login guide, and returns its intent. */
    private static Intent loginGuide(int dataType) {
        // A one-slot array lets the waiting lambda hand the intent it found back to the method.
        Intent[] started = new Intent[1];
        AppRig.waitUntil("login guide", () -> (started[0] = ScreenRig.started()) != null);
        assertEquals(LoginGuideActivity.class.getName(), started[0].getComponent().getClassName());
        // getIntExtra falls back to 0, so loginGuide(0) also passes when the guide was started
        // with no data_type at all.
        assertEquals(dataType, started[0].getIntExtra("data_type", 0));
        return started[0];
    }

    @Test
    public void loggedOutTapsOpenTheLoginGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The result is dropped, so that only an intent read after the tap below is checked.
        ScreenRig.started();
        // Looks up IndexFragment among the main screen's fragments; get() throws if the index page
        // is not attached.
        AppRig.tap(main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IndexFragment)
                .findFirst().get().getView().findViewById(R.id.iv_recharge));
        loginGuide(0);

        NovelDetailActivity d = open(6);
        // Each of these six entry rows must open the guide locally with data_type 0 while no one
        // is logged in.
        for (int id : new int[]{R.id.ll_shelf, R.id.book_dingye, R.id.ll_like, R.id.ll_score, R.id.ll_gift, R.id.ll_ticket}) {
            AppRig.tap(d.findViewById(id));
            loginGuide(0);
        }
        // The labels stay the same because no request was sent.
        assertEquals("加入书架", text(d, R.id.book_dingye_txt));
        assertEquals("点赞作品", text(d, R.id.ck_like));

        // following has no such check: the server's 1002 asks for a new login, which closes the other screens
        AppRig.tap(d.findViewById(R.id.ll_follow));
        // data_type 10001 marks the guide as coming from the server's 1002 answer and not from a
        // local check.
        Intent guide = loginGuide(10001);
        // Starting the guide is what closes the detail page, and settle runs that close.
        Robolectric.buildActivity(LoginGuideActivity.class, guide).setup();
        AppRig.settle();
        assertTrue(d.isFinishing());
        assertEquals("关注", text(d, R.id.ck_focus));
    }

    @Test
    public void anExpiredLoginIsAskedForAgain() {
        // A real reader is made and its account loaded first, so only the token differs from a
        // working login.
        AppRig.newReader();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRig.waitUntil("account", () -> EnjoyApplication.getInstance().getUserModel() != null);
        // Replaces the valid token with one the server rejects.
        EnjoyApplication.getInstance().putToken("expired");

        // dialogs and comment rows open the login guide themselves
        NovelDetailActivity d = open(5);
        AppRig.tap(d.findViewById(R.id.ll_ticket));
        Dialog ticket = ShadowDialog.getLatestDialog();
        // One ticket is chosen so that the dialog's local minimum check passes and the request
        // reaches the server.
        AppRig.tap(ticket.findViewById(R.id.tv1));
        AppRig.tap(ticket.findViewById(R.id.tv_ok));
        AppRig.waitUntil("ticket refused", () -> !ticket.isShowing());
        loginGuide(0);
        // Liking a comment row goes through the same path, with the guide started from the row and
        // given data_type 0.
        AppRig.tap(row(d.findViewById(R.id.rv_comments_simple), "外卖员和狐灵的组合太有意思了").findViewById(R.id.ll_like));
        loginGuide(0);

        // screens ask through checkToken, which forgets the login
        AppRig.tap(d.findViewById(R.id.ll_shelf));
        // An empty token shows that checkToken cleared the login before it opened the guide.
        AppRig.waitUntil("shelf refused", () -> EnjoyApplication.getInstance().getToken().isEmpty());
        loginGuide(10001);
        assertEquals("加入书架", text(d, R.id.book_dingye_txt));

        // The token has to be spoiled again because the shelf step emptied it.
        EnjoyApplication.getInstance().putToken("expired");
        BookCommentsActivity c = comments(5);
        send(c, "写不进去");
        AppRig.waitUntil("comment refused", () -> EnjoyApplication.getInstance().getToken().isEmpty());
        loginGuide(10001);
        // The refused comment must not appear in the comment list.
        assertFalse(ScreenRig.texts(list(c, 1)).contains("写不进去"));
    }
}
