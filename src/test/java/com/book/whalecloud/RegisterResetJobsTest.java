/*
 * Registers an account through RegisterActivity, reached from the login guide, and resets a
 * password through ResetPwdActivity. Both read the SMS captcha from the server's log. Each flow
 * first submits a bad value (a wrong captcha, or a repeat password that does not match) and checks
 * that nothing changed. It then submits the right value and confirms the result by logging in.
 * BindPhoneJobTest reuses the type, tap and wrong helpers.
 */
package com.book.whalecloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.book.whalecloud.ui.userLogin.activity.PwdLoginActivity;
import com.book.whalecloud.ui.userLogin.activity.RegisterActivity;
import com.book.whalecloud.ui.userLogin.activity.ResetPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 50 and 51: register with an SMS captcha then log in; reset the password the same way. */
@RunWith(RobolectricTestRunner.class)
public class RegisterResetJobsTest {

    @Before
    public void setUp() throws Exception {
        // Shared server start and clock advance, as in the other login tests.
        AppRig.startServer();
    }

    /**
     * Sets the text in one step rather than key by key, and the cast expects the id to name an
     * EditText.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Pauses before every tap so that back-to-back submits on one screen get past the half-second
     * fast-click guard.
     */
    static void tap(android.app.Activity a, int id) {
        AppRig.pause();
        AppRig.tap(a.findViewById(id));
    }

    /**
     * Adds one modulo a million and pads to six digits, so the result always differs from a
     * six-digit captcha: 000123 becomes 000124, and 999999 wraps to 000000.
     */
    static String wrong(String captcha) {
        return String.format("%06d", (Integer.parseInt(captcha) + 1) % 1000000);
    }

    /**
     * Logs in through the API alone and stores no token, so it checks the server's state without
     * changing the app's.
     */
    static boolean canLogIn(String phone, String password) {
        return Api.getInstance().getService(Service.class).userLogin(phone, password).blockingFirst().isOk();
    }

    @Test
    public void registerWithTheSmsCaptchaThenLogIn() {
        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        // The guide's tap result is read without a pause; only the form taps below go through the
        // pausing helper.
        AppRig.tap(guide.findViewById(R.id.tv_create_account));
        Intent next = shadowOf(guide).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        String phone = AccountSteps.newPhone("13");
        type(register, R.id.et_mobile, phone);
        tap(register, R.id.btn_send_ms);
        // The captcha is read only once the send button is disabled, after the send request has
        // gone through.
        AppRig.waitUntil("the countdown", () -> !register.findViewById(R.id.btn_send_ms).isEnabled());
        String captcha = AppRig.captcha(phone);
        type(register, R.id.et_pwd, "reg123");
        ((CheckBox) register.findViewById(R.id.ck_rule)).setChecked(true);

        // A wrong captcha gives no screen change to wait for, so settle() lets the answer land
        // before checking.
        type(register, R.id.et_code, wrong(captcha));
        tap(register, R.id.tv_ok);
        AppRig.settle();
        assertFalse(register.isFinishing());
        // The account was not made: the new password does not log in.
        assertFalse(canLogIn(phone, "reg123"));

        type(register, R.id.et_code, captcha);
        tap(register, R.id.tv_ok);
        // The screen finishes once registration succeeds.
        AppRig.waitUntil("the account", register::isFinishing);

        // The guide is still open, so its login button leads on to the password form for the new
        // account.
        AppRig.tap(guide.findViewById(R.id.tv_login));
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        LoginJobsTest.tapLogin(login, phone, "reg123");
        AppRig.waitUntil("the login", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Logging in through the UI stores a token.
        assertFalse(EnjoyApplication.getInstance().getToken().isEmpty());
    }

    @Test
    public void resetThePasswordWithTheSmsCaptcha() {
        // An account with a known old password, made through the API.
        String phone = AccountSteps.register("old123");
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_pwd);
        Intent next = shadowOf(login).getNextStartedActivity();
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, next).setup().get();

        type(reset, R.id.et_mobile, phone);
        tap(reset, R.id.btn_send_ms);
        // Here the toast is the sign that the code was sent, and the disabled button is checked
        // after it.
        AppRig.waitUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.findViewById(R.id.btn_send_ms).isEnabled());
        type(reset, R.id.et_code, AppRig.captcha(phone));
        ((CheckBox) reset.findViewById(R.id.ck_rule)).setChecked(true);

        type(reset, R.id.et_pwd, "new123");
        // A repeat password that does not match is refused on the tap itself, since the toast is
        // asserted with no wait.
        type(reset, R.id.et_re_pwd, "new124");
        tap(reset, R.id.tv_ok);
        assertEquals("二次密码不一致", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.et_re_pwd, "new123");
        tap(reset, R.id.tv_ok);
        AppRig.waitUntil("the reset", reset::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // The reset replaced the password: the old one no longer logs in.
        assertFalse(canLogIn(phone, "old123"));

        // The login screen that opened the reset is still open and logs in with the new password.
        LoginJobsTest.tapLogin(login, phone, "new123");
        AppRig.waitUntil("the login with the new password", login::isFinishing);
        assertTrue(canLogIn(phone, "new123"));
    }
}
