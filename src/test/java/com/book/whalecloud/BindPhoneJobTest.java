/*
 * Drives a bind-phone flow. A wx login of an unknown user, set through the whalecloud.wx system
 * property, opens BindPhoneActivity. There the test sends for an SMS captcha, is refused with an
 * altered code, then binds with the real one. Afterwards it checks the stored profile, checks that
 * the bind's data_id no longer works, and checks that a second wx login of the same user goes
 * straight in.
 */
package com.book.whalecloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.ui.userLogin.activity.BindPhoneActivity;
import com.book.whalecloud.ui.userLogin.activity.PwdLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 54: bind a phone after a WeChat login of a new user (the Umeng share stand-in's setting
 * whalecloud.wx signs that user in), then log in with WeChat again.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {

    @Before
    public void setUp() throws Exception {
        // Starts the shared API server once per JVM and moves the clock past the previous test's
        // last tap, so the first tap here is not dropped as a fast click.
        AppRig.startServer();
    }

    @After
    public void tearDown() {
        // Cleared so that a later test in the same JVM starts with no signed-in wx user.
        System.clearProperty("whalecloud.wx");
    }

    /**
     * Returns the profile fetched through userinfo once binding finishes, so callers check what
     * the server stored rather than what the screen shows.
     */
    static UserModel bind(BindPhoneActivity bind, String phone) {
        RegisterResetJobsTest.type(bind, R.id.et_mobile, phone);
        RegisterResetJobsTest.tap(bind, R.id.btn_send_ms);
        // The captcha is read from the server's log only after the send button turns disabled,
        // which the test takes as the sign that the send request went through.
        AppRig.waitUntil("the countdown", () -> !bind.findViewById(R.id.btn_send_ms).isEnabled());
        String captcha = AppRig.captcha(phone);

        // wrong() adds one modulo a million, so the code always differs from the real one: 123456
        // becomes 123457 and 999999 becomes 000000.
        RegisterResetJobsTest.type(bind, R.id.et_code, RegisterResetJobsTest.wrong(captcha));
        RegisterResetJobsTest.tap(bind, R.id.tv_ok);
        AppRig.waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the bind screen open for another try.
        assertFalse(bind.isFinishing());

        RegisterResetJobsTest.type(bind, R.id.et_code, captcha);
        RegisterResetJobsTest.tap(bind, R.id.tv_ok);
        AppRig.waitUntil("the binding", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // Uses the service directly with whatever token the app now holds.
        return Api.getInstance().getService(Service.class).userinfo().blockingFirst().getResult();
    }

    @Test
    public void bindAPhoneAfterWeChatLoginThenLogStraightIn() {
        // The value is comma-separated: a nanoTime-based id makes the user new on every run,
        // followed by a nickname and an empty last field.
        System.setProperty("whalecloud.wx", "wx" + System.nanoTime() + ",微信书友,");
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        // Moves the clock 600 ms so the half-second fast-click guard lets the tap through.
        AppRig.pause();
        AppRig.tap(login.findViewById(R.id.iv_wx_login));
        // The wx login answers on a worker thread, so started() waits for the next screen before
        // reading its intent.
        Intent next = LoginJobsTest.started(login, BindPhoneActivity.class);
        // The prefix plus nine zero-padded nanoTime digits gives an 11-digit number.
        String phone = AccountSteps.newPhone("18");
        UserModel user = bind(Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get(), phone);
        assertTrue(login.isFinishing());
        assertEquals(phone, user.getPhone());
        assertEquals("微信书友", user.getNickname());
        // Reusing the same data_id after a successful bind is answered with this message, so the
        // id cannot bind a second phone.
        assertEquals("授权已失效，请重新登录", Api.getInstance().getService(Service.class)
                .bindPhone(phone, next.getStringExtra("data_id"), "000000", 1).blockingFirst().getMsg());

        // The same WeChat user again: straight in.
        EnjoyApplication.getInstance().clearUser();
        // whalecloud.wx is still set, so this login is for the same wx user, who now has a phone
        // and skips the bind screen.
        PwdLoginActivity again = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        AppRig.pause();
        AppRig.tap(again.findViewById(R.id.iv_wx_login));
        AppRig.waitUntil("the login", () -> EnjoyApplication.getInstance().getUserModel() != null
                && phone.equals(EnjoyApplication.getInstance().getUserModel().getPhone()));
    }
}
