/*
 * Drives the account screens under Robolectric against the server that AppRig starts, and reads
 * each result from the latest toast. A form check is tested by typing values into the fields,
 * tapping a button and comparing the toast. When several fields are blank, the first one in the
 * screen's own order decides the message. Server refusals and loaded data arrive later than the
 * tap, so they are polled for with AppRig.waitUntil. The last test plants an unknown token, lets a
 * book-page request fail with it, and follows the login guide through password login to the user
 * tab.
 */
package com.book.whalecloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.setting.SettingActivity;
import com.book.whalecloud.ui.userLogin.activity.BindPhoneActivity;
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

/** The form checks of the account screens, and an expired login (code 1002) leading to login. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test, because later steps wait for real server replies such as
        // refusals, the book's name and the login.
        AppRig.startServer();
    }

    /** Types the values (in field order), taps the button, and returns the toast shown. */
    private static String submit(Activity a, int button, int[] fields, String... values) {
        // The values must match the fields one for one; fewer values than fields throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) {
            RegisterResetJobsTest.type(a, fields[i], values[i]);
        }
        // The toast record is cleared just before the tap, so a stale toast from an earlier step
        // cannot pass as this tap's result.
        ShadowToast.reset();
        RegisterResetJobsTest.tap(a, button);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerAndResetCheckTheirFieldsInOrder() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int[] reg = {R.id.et_mobile, R.id.et_pwd, R.id.et_code};
        // The send-code button checks only the phone field, and a phone of spaces counts as empty.
        assertEquals("请输入手机号码", submit(register, R.id.btn_send_ms, reg, "  ", "", ""));
        assertEquals("请输入手机号码", submit(register, R.id.tv_ok, reg, "", "abc123", "123456"));
        assertEquals("请输入新密码", submit(register, R.id.tv_ok, reg, "13912345678", " ", "123456"));
        assertEquals("请输入验证码", submit(register, R.id.tv_ok, reg, "13912345678", "abc123", ""));
        // All fields are filled but the agreement box is unchecked, which shows the box is checked
        // last.
        assertEquals("请先阅读协议并同意", submit(register, R.id.tv_ok, reg, "13912345678", "abc123", "123456"));
        // No failed form check closes the screen.
        assertFalse(register.isFinishing());

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        int[] res = {R.id.et_mobile, R.id.et_pwd, R.id.et_re_pwd, R.id.et_code};
        assertEquals("请输入手机号码", submit(reset, R.id.btn_send_ms, res, "", "", "", ""));
        assertEquals("请输入新密码", submit(reset, R.id.tv_ok, res, "13912345678", "", "abc123", "1"));
        assertEquals("请再次输入新密码", submit(reset, R.id.tv_ok, res, "13912345678", "abc123", "", "1"));
        assertEquals("请输入验证码", submit(reset, R.id.tv_ok, res, "13912345678", "abc123", "abc124", ""));
        // The mismatch check comes after the code check: abc124 gets through until a code is
        // typed.
        assertEquals("二次密码不一致", submit(reset, R.id.tv_ok, res, "13912345678", "abc123", "abc124", "1"));
        assertEquals("请先阅读协议并同意", submit(reset, R.id.tv_ok, res, "13912345678", "abc123", "abc123", "1"));
        ((CheckBox) reset.findViewById(R.id.ck_rule)).setChecked(true);
        // An unknown phone reaches the server, which refuses; the screen stays.
        submit(reset, R.id.tv_ok, res, AccountSteps.newPhone("16"), "abc123", "abc123", "123456");
        // The refusal comes back asynchronously, so the test polls for the toast instead of
        // reading it right after the tap.
        AppRig.waitUntil("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void loginAndBindCheckTheirFields() {
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        int[] lf = {R.id.et_mobile, R.id.et_pwd};
        assertEquals("请输入手机号码", submit(login, R.id.tv_ok, lf, " ", "123456"));
        // AppRig.PHONE fills the phone field, so the password check is the one that is reached.
        assertEquals("请输入密码", submit(login, R.id.tv_ok, lf, AppRig.PHONE, ""));
        assertFalse(login.isFinishing());

        // data_id carries a value the server refuses, so the bind attempt at the end fails on
        // authorisation rather than on the form.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("data_id", "no-such-key")).setup().get();
        int[] bf = {R.id.et_mobile, R.id.et_code};
        assertEquals("请输入手机号码", submit(bind, R.id.btn_send_ms, bf, "", ""));
        assertEquals("请输入手机号码", submit(bind, R.id.tv_ok, bf, "", "123456"));
        assertEquals("请输入验证码", submit(bind, R.id.tv_ok, bf, "13912345678", ""));
        submit(bind, R.id.tv_ok, bf, "13912345678", "123456");
        AppRig.waitUntil("the refusal", () -> "授权已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // A refused binding leaves the stored token as an empty string, while the screen stays
        // open.
        assertEquals("", EnjoyApplication.getInstance().getToken());

        // A real login comes first, so the settings screen and its bind form are shown as to a
        // signed-in user.
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RegisterResetJobsTest.tap(settings, R.id.ll_bind_phone);
        int[] sf = {R.id.phone_number, R.id.verification_code};
        assertEquals("手机号不能为空", submit(settings, R.id.send_verification_code, sf, "", ""));
        // The bind button checks the code field as well as the phone field.
        assertEquals("验证码不能为空", submit(settings, R.id.bind_button, sf, "13912345678", ""));
        assertEquals("手机号不能为空", submit(settings, R.id.bind_button, sf, "", "123456"));
        // Back leaves the bind page first, then the screen.
        settings.onBackPressed();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void anExpiredLoginLeadsToTheLoginGuideAndClosesTheOtherScreens() {
        // Appending nanoTime makes the token differ from run to run.
        EnjoyApplication.getInstance().putToken("expired" + System.nanoTime());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class,
                new Intent().putExtra("data_id", 2)).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        // The book page still loads with the bad token; the like tap below is the request that
        // meets the expired login.
        AppRig.waitUntil("the book", () -> "青云问剑录".equals(name.getText().toString()));

        RegisterResetJobsTest.tap(detail, R.id.ll_like);
        // Polls for the started activity, because the redirect follows the server's reply.
        AppRig.waitUntil("the login guide", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        // The redirect must carry data_type 10001, and by then the token is already cleared to
        // empty.
        assertEquals(10001, next.getIntExtra("data_type", 0));
        assertEquals("", EnjoyApplication.getInstance().getToken());

        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class, next).setup().get();
        // After settle, both earlier screens are finishing while the guide stays open.
        AppRig.settle();
        assertTrue(detail.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(guide.isFinishing());
        // The guide's login button starts the password login, which is then built from that
        // intent.
        AppRig.tap(guide.findViewById(R.id.tv_login));
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();

        // The login ends on MainActivity showing the user.
        LoginJobsTest.tapLogin(login, AppRig.PHONE, AppRig.PASSWORD);
        // The login screen finishes only after the server accepts the credentials, and it starts
        // MainActivity.
        AppRig.waitUntil("the login", login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // rb_mine switches to the user tab, where tv_name must come to show the test account's
        // nickname.
        AppRig.tap(again.findViewById(R.id.rb_mine));
        TextView user = again.findViewById(R.id.tv_name);
        AppRig.waitUntil("the user", () -> "书友小鲸".equals(user.getText().toString()));
    }
}
