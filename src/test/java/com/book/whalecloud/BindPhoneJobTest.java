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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 54: bind a phone after a third-party login. No WeChat or QQ app answers here, so the key
 * that qq_wx_login hands to PwdLoginActivity is asked for through the API, and BindPhoneActivity
 * is started as PwdLoginActivity starts it ("data_id" = the key as a String).
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    static BindPhoneActivity bindScreen(String nickname) {
        String key = Api.getInstance().getService(Service.class)
                .qq_wx_login("", nickname, "union" + System.nanoTime(), 1).blockingFirst().getResult().getKey();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        intent.putExtra("data_id", String.valueOf(key));
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    static UserModel bind(BindPhoneActivity bind, String phone) {
        RegisterResetJobsTest.type(bind, R.id.et_mobile, phone);
        RegisterResetJobsTest.tap(bind, R.id.btn_send_ms);
        AppRig.waitUntil("the countdown", () -> !bind.findViewById(R.id.btn_send_ms).isEnabled());
        String captcha = AppRig.captcha(phone);

        RegisterResetJobsTest.type(bind, R.id.et_code, RegisterResetJobsTest.wrong(captcha));
        RegisterResetJobsTest.tap(bind, R.id.tv_ok);
        AppRig.waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        RegisterResetJobsTest.type(bind, R.id.et_code, captcha);
        RegisterResetJobsTest.tap(bind, R.id.tv_ok);
        AppRig.waitUntil("the binding", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        return Api.getInstance().getService(Service.class).userinfo().blockingFirst().getResult();
    }

    @Test
    public void bindAPhoneAfterThirdPartyLogin() {
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        String phone = AccountSteps.newPhone("18");
        UserModel user = bind(bindScreen("微信书友"), phone);
        assertTrue(login.isFinishing());
        assertEquals(phone, user.getPhone());
        assertEquals("微信书友", user.getNickname());

        // A phone that already has an account: the third-party login joins that account.
        String registered = AccountSteps.register("abc123");
        assertEquals(registered, bind(bindScreen("QQ书友"), registered).getPhone());
    }
}
