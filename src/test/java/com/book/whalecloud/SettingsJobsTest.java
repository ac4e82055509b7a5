/*
 * Robolectric tests that walk the settings screen the way a user reaches it. Each test logs in
 * through AppRig, builds MainActivity, and uses openSettings to tap the Mine tab and its settings
 * row, then builds SettingActivity from the intent MainActivity started. One test follows the
 * about row into AboutActivity and its feedback mail chooser. One logs out and rebuilds
 * MainActivity from the started intent to check the logged-out Mine tab. One binds a new phone
 * number and reads it back from the service's userinfo call. Each screen after the first is built
 * from the intent captured with shadowOf(...).getNextStartedActivity, after checking that intent's
 * target class.
 */
package com.book.whalecloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.setting.AboutActivity;
import com.book.whalecloud.ui.setting.SettingActivity;
import com.book.whalecloud.ui.userLogin.activity.PwdLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 46, 47 and 55: about and its mail, settings and log out, binding a phone from settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    /** Main, Mine tab, settings row: the settings screen as the app starts it. */
    private static SettingActivity openSettings(MainActivity main) {
        AppRig.tap(main.findViewById(R.id.rb_mine));
        AppRig.pause();
        AppRig.tap(main.findViewById(R.id.ll_mine_setting));
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call in
        // the same test sees only activities started after this one.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned screen has
        // its views laid out and ready to tap.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        AppRig.pause();
        return settings;
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aboutShowsVersionAndMailsFeedback() {
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        SettingActivity settings = openSettings(main());
        AppRig.tap(settings.findViewById(R.id.ll_about));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());

        AppRig.tap(about.findViewById(R.id.gotomail));
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the recipients and subject
        // are read from that inner intent, not from the chooser itself.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("您的建议", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void logOutFromSettingsLeavesTheMineTabLoggedOut() {
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        MainActivity main = main();
        SettingActivity settings = openSettings(main);
        TextView name = main.findViewById(R.id.tv_name);
        // The test waits until tv_name leaves the logged-out placeholder, so the logout below acts
        // on a Mine tab that had really shown the user. Otherwise the placeholder checked on the
        // fresh screen later would prove nothing.
        AppRig.waitUntil("the Mine tab shows the user", () -> !"点击登录".equals(name.getText().toString()));
        AppRig.tap(settings.findViewById(R.id.tv_logout));
        assertTrue(settings.isFinishing());
        assertEquals("", EnjoyApplication.getInstance().getToken());

        // A fresh MainActivity in a cleared task: what the user sees next is logged out.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags are masked to the two bits under test, so any other flags on the intent do not
        // break the equality.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppRig.tap(fresh.findViewById(R.id.rb_mine));
        AppRig.settle();
        assertEquals("点击登录", ((TextView) fresh.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) fresh.findViewById(R.id.tv_id)).getText().toString());
        AppRig.pause();
        // With no user, the same settings row leads to PwdLoginActivity instead of the settings
        // screen.
        AppRig.tap(fresh.findViewById(R.id.ll_mine_setting));
        assertEquals(PwdLoginActivity.class.getName(),
                shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindANewPhoneFromSettings() {
        AppRig.login(AccountSteps.register("abc123"), "abc123");
        String newPhone = AccountSteps.newPhone("17");
        SettingActivity settings = openSettings(main());
        AppRig.tap(settings.findViewById(R.id.ll_bind_phone));
        assertEquals("绑定手机号", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fragment_container).getVisibility());

        ((EditText) settings.findViewById(R.id.phone_number)).setText(newPhone);
        AppRig.tap(settings.findViewById(R.id.bind_button));
        // With only the phone filled, bind is refused with the empty-code toast. The second bind
        // tap succeeds only after a code has been sent and typed.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        AppRig.tap(settings.findViewById(R.id.send_verification_code));
        AppRig.waitUntil("the code is sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.findViewById(R.id.send_verification_code).isEnabled());
        ((EditText) settings.findViewById(R.id.verification_code)).setText(AppRig.captcha(newPhone));
        AppRig.tap(settings.findViewById(R.id.bind_button));
        AppRig.waitUntil("the phone is bound", settings::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // blockingFirst runs the userinfo call on the test thread and waits for it. The phone is
        // therefore checked against the service's record, not against any screen.
        assertEquals(newPhone, Api.getInstance().getService(Service.class).userinfo().blockingFirst()
                .getResult().getPhone());
    }

}
