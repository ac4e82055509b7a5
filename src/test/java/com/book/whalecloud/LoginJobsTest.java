package com.book.whalecloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.book.whalecloud.ui.main.MainActivity;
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

/** Jobs 48, 49, 52 and 53: the login guide, password login, one-click login, WeChat/QQ login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logged out, the Mine tab sends every tap to password login. */
    static PwdLoginActivity pwdLoginFromMineTab(MainActivity main) {
        AppRig.tap(main.findViewById(R.id.rb_mine));
        AppRig.pause();
        AppRig.tap(main.findViewById(R.id.ll_info));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PwdLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PwdLoginActivity.class, next).setup().get();
    }

    static void tapLogin(PwdLoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        AppRig.pause();
        AppRig.tap(login.findViewById(R.id.tv_ok));
    }

    @Test
    public void loginGuideFromTheHomeRechargeGate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRig.pause();
        AppRig.tap(main.findViewById(R.id.iv_recharge));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class, next).setup().get();
        assertFalse(main.isFinishing());

        AppRig.tap(guide.findViewById(R.id.tv_login));
        assertEquals(PwdLoginActivity.class.getName(), next(guide));
        AppRig.tap(guide.findViewById(R.id.tv_create_account));
        assertEquals(RegisterActivity.class.getName(), next(guide));
        AppRig.tap(guide.findViewById(R.id.iv_back));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void passwordLoginFromTheMineTab() {
        String phone = AccountSteps.register("pw1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PwdLoginActivity login = pwdLoginFromMineTab(main);

        tapLogin(login, phone, "wrong1");
        AppRig.waitUntil("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", EnjoyApplication.getInstance().getToken());

        tapLogin(login, phone, "pw1234");
        AppRig.waitUntil("the login", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        TextView name = main.findViewById(R.id.tv_name);
        AppRig.waitUntil("the Mine tab shows the user", () -> name.getText().toString().equals("书友" + phone.substring(7)));
        assertEquals(phone, EnjoyApplication.getInstance().getUserModel().getPhone());

        // The form also leads to register and reset, and logs in the seeded reader.
        PwdLoginActivity again = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        AppRig.pause();
        AppRig.tap(again.findViewById(R.id.tv_forget_pwd));
        assertEquals(ResetPwdActivity.class.getName(), next(again));
        tapLogin(again, AppRig.PHONE, AppRig.PASSWORD);
        AppRig.waitUntil("the second login", again::isFinishing);
        AppRig.waitUntil("the seeded user", () -> EnjoyApplication.getInstance().getUserModel() != null
                && AppRig.PHONE.equals(EnjoyApplication.getInstance().getUserModel().getPhone()));
    }

    @Test
    public void oneClickLoginFailsWithoutSimAndThePasswordFormStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PwdLoginActivity login = pwdLoginFromMineTab(main);
        AppRig.settle();
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_mobile).getVisibility());
        assertEquals("", EnjoyApplication.getInstance().getToken());
        tapLogin(login, AppRig.PHONE, AppRig.PASSWORD);
        AppRig.waitUntil("the login by password", login::isFinishing);
    }

    @Test
    public void weChatAndQqLoginFailWithoutTheirApps() {
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        AppRig.pause();
        AppRig.tap(login.findViewById(R.id.iv_wx_login));
        assertEquals("授权失败：没有安装微信应用", ShadowToast.getTextOfLatestToast());
        AppRig.pause();
        AppRig.tap(login.findViewById(R.id.iv_qq_login));
        assertEquals("授权失败：没有安装QQ应用", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", EnjoyApplication.getInstance().getToken());
    }
}
