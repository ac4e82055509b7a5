/*
 * Tests the login entry screens: the guide behind the home recharge button, password login from
 * the Mine tab, the one-click page, and wx and qq logins of unknown users. The one-click page is
 * shown as a dialog when whalecloud.sim names a SIM number and a carrier code. The tests set the
 * whalecloud.sim, .qq and .wx properties before building PwdLoginActivity, because the dialog is
 * already showing once setup() returns. The static helpers next, pwdLoginFromMineTab, tapLogin and
 * started are shared with the other login test classes.
 */
package com.book.whalecloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.userLogin.activity.BindPhoneActivity;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.book.whalecloud.ui.userLogin.activity.PwdLoginActivity;
import com.book.whalecloud.ui.userLogin.activity.RegisterActivity;
import com.book.whalecloud.ui.userLogin.activity.ResetPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Jobs 48, 49, 52 and 53: the login guide, password login, one-click login, WeChat/QQ login (a SIM
 * card and the signed-in WeChat/QQ users are the stand-ins' settings).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        // Same shared server start and clock advance as the other login tests.
        AppRig.startServer();
    }

    @After
    public void tearDown() {
        // All three properties are cleared so no SIM page or signed-in qq/wx user leaks into a
        // later test in this JVM.
        System.clearProperty("whalecloud.sim");
        System.clearProperty("whalecloud.qq");
        System.clearProperty("whalecloud.wx");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls step through the
     * started screens in order. The caller must know that one was started, since a null intent has
     * no component to read.
     */
    static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logged out, the Mine tab sends every tap to password login. */
    static PwdLoginActivity pwdLoginFromMineTab(MainActivity main) {
        // A tap on rb_mine switches to the Mine tab. The pause keeps the half-second guard from
        // dropping the tap on ll_info that follows.
        AppRig.tap(main.findViewById(R.id.rb_mine));
        AppRig.pause();
        AppRig.tap(main.findViewById(R.id.ll_info));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PwdLoginActivity.class.getName(), next.getComponent().getClassName());
        // Builds the login screen from the very intent the tab sent, including any extras it
        // carried.
        return Robolectric.buildActivity(PwdLoginActivity.class, next).setup().get();
    }

    /**
     * Sets the fields directly and pauses before the tap, so a second call right after a first (a
     * wrong password, then the right one) is not dropped as a fast click.
     */
    static void tapLogin(PwdLoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        AppRig.pause();
        AppRig.tap(login.findViewById(R.id.tv_ok));
    }

    @Test
    public void loginGuideFromTheHomeRechargeGate() {
        // A fresh MainActivity has no token, so the recharge button leads to the guide instead of
        // recharging.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRig.pause();
        AppRig.tap(main.findViewById(R.id.iv_recharge));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class, next).setup().get();
        // The guide is opened on top of the home screen, which stays.
        assertFalse(main.isFinishing());

        // Each tap's intent is consumed by next(), so every assert checks the screen opened by the
        // tap just before it.
        AppRig.tap(guide.findViewById(R.id.tv_login));
        assertEquals(PwdLoginActivity.class.getName(), next(guide));
        AppRig.tap(guide.findViewById(R.id.tv_create_account));
        assertEquals(RegisterActivity.class.getName(), next(guide));
        AppRig.tap(guide.findViewById(R.id.iv_back));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void passwordLoginFromTheMineTab() {
        // Registers through the API with a fresh phone, leaving the UI for the login itself.
        String phone = AccountSteps.register("pw1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PwdLoginActivity login = pwdLoginFromMineTab(main);

        // A wrong password brings the refusal toast, keeps the form open and stores no token
        // (still "").
        tapLogin(login, phone, "wrong1");
        AppRig.waitUntil("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", EnjoyApplication.getInstance().getToken());

        tapLogin(login, phone, "pw1234");
        AppRig.waitUntil("the login", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        TextView name = main.findViewById(R.id.tv_name);
        // The Mine tab names a new user from the phone's last four digits, substring(7) of 11:
        // 15012345678 shows as 书友5678.
        AppRig.waitUntil("the Mine tab shows the user", () -> name.getText().toString().equals("书友" + phone.substring(7)));
        assertEquals(phone, EnjoyApplication.getInstance().getUserModel().getPhone());

        // The form also leads to register and reset, and logs in the seeded reader.
        PwdLoginActivity again = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        AppRig.pause();
        // The forget-password link only opens ResetPwdActivity and leaves the form usable for the
        // login below.
        AppRig.tap(again.findViewById(R.id.tv_forget_pwd));
        assertEquals(ResetPwdActivity.class.getName(), next(again));
        // Logs in the account the server seeds, with the AppRig constants.
        tapLogin(again, AppRig.PHONE, AppRig.PASSWORD);
        AppRig.waitUntil("the second login", again::isFinishing);
        // The user model is filled in after the login answer, so the wait checks for null before
        // comparing the phone.
        AppRig.waitUntil("the seeded user", () -> EnjoyApplication.getInstance().getUserModel() != null
                && AppRig.PHONE.equals(EnjoyApplication.getInstance().getUserModel().getPhone()));
    }

    @Test
    public void oneClickLoginFromTheMineTab() {
        String phone = AccountSteps.newPhone("19");
        // The value is a SIM number and a carrier code, comma-separated.
        System.setProperty("whalecloud.sim", phone + ",CMCC");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The returned login screen is not needed: building it with whalecloud.sim set is what
        // shows the one-click dialog read next.
        pwdLoginFromMineTab(main);
        Dialog page = ShadowDialog.getLatestDialog();
        // The page masks the middle four digits: 19012345678 shows as 190****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) page.findViewById(android.R.id.text1)).getText().toString());
        // tv_name in the dialog shows the carrier line for the code given in whalecloud.sim.
        assertEquals("中国移动提供服务", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // The agreement checkbox is ticked first, then button1 confirms.
        AppRig.tap(page.findViewById(android.R.id.checkbox));
        AppRig.tap(page.findViewById(android.R.id.button1));
        TextView name = main.findViewById(R.id.tv_name);
        // A number with no account gets one, named from its last four digits like any new reader.
        AppRig.waitUntil("the Mine tab shows the new account", () -> name.getText().toString().equals("书友" + phone.substring(7)));
        assertFalse(page.isShowing());
        assertEquals(phone, EnjoyApplication.getInstance().getUserModel().getPhone());

        // Another SIM card, the seeded reader's: that account.
        System.setProperty("whalecloud.sim", AppRig.PHONE + ",CUCC");
        // A second login screen shows the page again for the seeded number, and confirming it
        // switches the signed-in user to that account.
        Robolectric.buildActivity(PwdLoginActivity.class).setup();
        page = ShadowDialog.getLatestDialog();
        AppRig.tap(page.findViewById(android.R.id.checkbox));
        AppRig.tap(page.findViewById(android.R.id.button1));
        AppRig.waitUntil("the seeded user", () -> AppRig.PHONE.equals(EnjoyApplication.getInstance().getUserModel().getPhone()));
    }

    @Test
    public void theOneClickPageKeepsToTheAgreementAndRefusesUnknownTokens() {
        System.setProperty("whalecloud.sim", AccountSteps.newPhone("19") + ",CTCC");
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        Dialog page = ShadowDialog.getLatestDialog();
        // Confirming without ticking the agreement is refused: the page stays and no token is
        // stored.
        AppRig.tap(page.findViewById(android.R.id.button1));
        // settle() waits for any request to land, so the token check below also covers a late
        // answer.
        AppRig.settle();
        assertEquals("请先阅读协议并同意", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isShowing());
        assertEquals("", EnjoyApplication.getInstance().getToken());

        // Backing out of the page also finishes the login screen under it.
        page.onBackPressed();
        AppRig.settle();
        assertFalse(page.isShowing());
        assertTrue(login.isFinishing());

        // Two strings carrying only the number and a carrier code, one Base64url-encoded and one
        // plain. youmeng_login refuses both.
        String phoneOnly = Base64.getUrlEncoder().encodeToString(AppRig.PHONE.getBytes(StandardCharsets.UTF_8));
        for (String token : new String[]{phoneOnly, "umverify:" + AppRig.PHONE + ":CMCC"}) {
            assertFalse(Api.getInstance().getService(Service.class).youmeng_login(token).blockingFirst().isOk());
        }
    }

    /** The next screen that the activity starts, once it has started one. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // peekNextStartedActivity does not consume the intent, so the wait leaves it for
        // getNextStartedActivity to take and check.
        AppRig.waitUntil(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void weChatAndQqLoginOfNewUsersOpenBindPhone() {
        // The SIM number makes the one-click page show, and its iv_qq_login button is the one
        // tapped first.
        System.setProperty("whalecloud.sim", AccountSteps.newPhone("19") + ",CMCC");
        System.setProperty("whalecloud.qq", "qq" + System.nanoTime() + ",QQ书友,");
        System.setProperty("whalecloud.wx", "wx" + System.nanoTime() + ",微信书友,");
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        Dialog page = ShadowDialog.getLatestDialog();
        AppRig.tap(page.findViewById(R.id.iv_qq_login));
        // The refusal toast is checked right after the tap, before any looper wait, so it is
        // raised during the tap itself.
        assertEquals("请先阅读协议并同意", ShadowToast.getTextOfLatestToast());
        AppRig.settle();
        // After settling, the refused tap still has started no screen.
        assertNull(shadowOf(login).peekNextStartedActivity());

        AppRig.tap(page.findViewById(android.R.id.checkbox));
        AppRig.tap(page.findViewById(R.id.iv_qq_login));
        // With the agreement ticked, qq login of an unknown user opens the bind screen with a
        // non-empty data_id and closes the page.
        assertFalse(started(login, BindPhoneActivity.class).getStringExtra("data_id").isEmpty());
        assertFalse(page.isShowing());

        // The page is gone, so the wx button tapped here is the one on the login screen, after a
        // pause for the click guard.
        AppRig.pause();
        AppRig.tap(login.findViewById(R.id.iv_wx_login));
        assertFalse(started(login, BindPhoneActivity.class).getStringExtra("data_id").isEmpty());
        // Neither login stored a token: an unknown user is only signed in after binding a phone.
        assertEquals("", EnjoyApplication.getInstance().getToken());
    }
}
