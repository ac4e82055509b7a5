package com.book.whalecloud.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Jobs 39 and 40: the goods lists, then Alipay (the served SDK; no Alipay app or network here) and
 * WeChat Pay (the served SDK; no WeChat app) leave the order unpaid and nothing is credited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RechargeTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
        // The device has been on for a while: the Alipay SDK takes no second order within 3 s of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static UserModel user() {
        return Api.getInstance().getService(Service.class).userinfo().blockingFirst().getResult();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_rule);
        AppRig.waitUntil("the goods", () -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pays with Alipay, which answers unpaid and the screen says so; then with WeChat, which is not
     * here to take the order: nothing is paid and the screen stays.
     */
    private static void payBothWays(Activity activity) {
        ShadowToast.reset();
        AppRig.tap(activity.findViewById(R.id.tv_pay));
        AppRig.waitUntil("the Alipay answer", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        AppRig.tap(activity.findViewById(R.id.rb_wx));
        AppRig.tap(activity.findViewById(R.id.tv_pay));
        AppRig.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rechargeCoins() {
        String coins = user().getBook_coin();
        Activity activity = Robolectric.buildActivity(RechargeCoinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeCoinActivity.class)).setup().get();
        View first = row(activity, 0);
        assertEquals("600鲸币", text(first, R.id.tv_title));
        assertEquals("￥6.00", text(first, R.id.tv_price));
        assertEquals("赠送 0 鲸币", text(first, R.id.tv_give));
        assertEquals("￥6.00", text(activity.getWindow().getDecorView(), R.id.tv_pay_num));
        View second = row(activity, 1);
        assertEquals("赠送 300 鲸币", text(second, R.id.tv_give));
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_label).getVisibility());
        AppRig.tap(second);
        assertEquals("￥30.00", text(activity.getWindow().getDecorView(), R.id.tv_pay_num));

        payBothWays(activity);
        assertEquals(coins, user().getBook_coin());
    }

    @Test
    public void buyVip() {
        Activity activity = Robolectric.buildActivity(RechargeVipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeVipActivity.class)).setup().get();
        View first = row(activity, 0);
        assertEquals("月度会员", text(first, R.id.tv_title));
        assertEquals("15.00元", text(first, R.id.tv_price));
        assertEquals("￥15.00", text(activity.getWindow().getDecorView(), R.id.tv_pay_num));
        AppRig.waitUntil("the user", () -> "书友小鲸".equals(text(activity.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_vip_default).getVisibility());
        AppRig.tap(row(activity, 2));
        assertEquals("￥148.00", text(activity.getWindow().getDecorView(), R.id.tv_pay_num));

        payBothWays(activity);
        assertEquals(0, user().getIs_vip());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_vip_default).getVisibility());
    }

    /** The pay button is there before the goods are: with none shown (the service is down) a tap starts nothing. */
    @Test
    public void payBeforeTheGoodsArrive() {
        AppRig.whileDown(() -> {
            Activity coin = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();
            Activity vip = Robolectric.buildActivity(RechargeVipActivity.class).setup().get();
            AppRig.settle();
            AppRig.tap(coin.findViewById(R.id.tv_pay));
            AppRig.tap(vip.findViewById(R.id.tv_pay));
            AppRig.settle();
            assertFalse(coin.isFinishing() || vip.isFinishing());
        });
    }

    /**
     * WeChat hands a paid result only to WXPayEntryActivity, which tells the recharge screens; the
     * paid answer is made up here, in the test, since no WeChat is here to give it.
     */
    @Test
    public void aWeChatPaidResultClosesTheRechargeScreens() {
        Activity coin = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();
        Activity vip = Robolectric.buildActivity(RechargeVipActivity.class).setup().get();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(coin.isFinishing() || vip.isFinishing());
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertTrue(coin.isFinishing() && vip.isFinishing());
    }
}
