package com.book.whalecloud.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers pay results only to this class. A success is handed on as the EventBus String
 * "pay_succ" that RechargeCoinActivity waits for; the screen closes either way.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    /**
     * An intent the SDK does not recognise calls no handler, so the screen closes here instead.
     */
    private void handle(Intent intent) {
        if (EnjoyApplication.getInstance().getmApi() == null
                || !EnjoyApplication.getInstance().getmApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    /**
     * errCode 0 is a paid order. The server's notice stays the authority on what was bought; this
     * only closes the recharge screen.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == 0) {
            EventBus.getDefault().post("pay_succ");
        } else {
            ToastUtils.showSafeToast("支付失败");
        }
        finish();
    }
}
