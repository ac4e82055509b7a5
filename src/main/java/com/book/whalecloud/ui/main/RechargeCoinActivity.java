/*
 * Screen for buying coins: it loads purchase options from the server, lists the coin packages in a
 * two-column grid and shows the price of the selected one. The pay button sends the selected
 * package id to the signing request for whichever payment method the radio group picked. The
 * signed data then goes either to PayTask on a worker thread or to a PayReq sent through the
 * application's API object. PayTask results come back to the main thread through mHandler, and a
 * pay_succ string event on the EventBus is handled the same way as a PayTask success. On success
 * user info is requested again and the screen closes.
 */
package com.book.whalecloud.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.PayData;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.model.BuyCenter;
import com.book.whalecloud.ui.bookIndex.model.EventChangeViewPager;
import com.book.whalecloud.ui.mine.UserCoinRecordsActivity;
import com.book.whalecloud.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * adapter_rule stays null until the rules request succeeds, and is_alipay mirrors the radio group;
 * viewclick reads both when the pay button is tapped.
 */
public class RechargeCoinActivity extends BaseActivity {
    @BindView(R.id.rv_rule)
    RecyclerView rv_rule;
    @BindView(R.id.tv_pay_num)
    TextView tv_pay_num;
    @BindView(R.id.rg)
    RadioGroup rg;
    PayCoinRuleAdapter adapter_rule;
    /**
     * Message codes that mHandler switches on; the PayTask thread posts SDK_PAY_FLAG with the
     * SDK's result map as the payload.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Starts as true, so payment goes through PayTask until the user checks rb_wx; only the radio
     * listener changes it.
     */
    private boolean is_alipay=true;
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_recharge_coin;
    }


    @Override
    protected void init() {
        // The guard keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Only starts the request; the adapter is built later, when the response arrives on the
        // main thread.
        getRule();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Any other checked id, such as -1 when the group is cleared, leaves is_alipay as
                // it was.
                switch (checkId) {
                    case R.id.rb_alipay:
                        is_alipay=true;
                        break;
                    case R.id.rb_wx:
                        is_alipay=false;
                        break;
                }
            }
        });

    }

    @OnClick({R.id.iv_back,R.id.tv_pay,R.id.tv_records})
    public void viewclick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // Sends the id of the rule selected in the adapter, which is the first rule until
                // the user taps another one. Before the rules have arrived the tap does nothing.
                if (adapter_rule == null) return;
                pay(adapter_rule.getSelect_id());
                break;
            case R.id.tv_records:
                // Opens the coin records list and leaves this screen on the back stack.
                startActivity(new Intent(this, UserCoinRecordsActivity.class));
                break;
        }
    }
    /**
     * Any posted EventChangeViewPager closes this screen; the event's content is not read.
     */
    @Subscribe
    public  void  event(EventChangeViewPager eventChangeViewPager){
        finish();
    }

    /**
     * The adapter is built only when the call succeeds with a body. An empty or null coin list
     * still gets an adapter but no default selection, so the price text keeps its layout value.
     * A failed request shows a network error toast.
     */
    private void getRule(){
        Api.getInstance().getService(Service.class).buyCenter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<BuyCenter>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription in the inherited field, replacing whatever an
                        // earlier request stored there.
                        disposable=d;
                    }

                    @Override
                    public void onNext(Result<BuyCenter> result) {
                        if (result.isOk()){
                            if (result.getResult()!=null){
                                adapter_rule=new PayCoinRuleAdapter(R.layout.item_recharge_rule_coin,result.getResult().getBookcoin());
                                if (result.getResult()!=null&&result.getResult().getBookcoin()!=null && result.getResult().getBookcoin().size()>0){
                                    // Preselecting the first package gives the pay button an id
                                    // even if the user never taps a tile.
                                    adapter_rule.setSelect_id(result.getResult().getBookcoin().get(0).getId());//配置默认选中
                                    tv_pay_num.setText("￥"+result.getResult().getBookcoin().get(0).getPrice());
                                }
                                adapter_rule.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        adapter_rule.setSelect_id(adapter_rule.getData().get(position).getId());
                                        // The price is read from the response list at the same
                                        // position that supplied the id. For example, tapping the
                                        // second tile (position 1) selects item 1's id and shows
                                        // "￥" followed by item 1's price.
                                        tv_pay_num.setText("￥"+result.getResult().getBookcoin().get(position).getPrice());
                                        // Redraws every tile so both the old and the new selection
                                        // change their look.
                                        adapter_rule.notifyDataSetChanged();
                                    }
                                });
                                rv_rule.setAdapter(adapter_rule);
                                // Two columns with vertical scrolling turned off, so the grid does
                                // not scroll by itself; six packages, for example, lay out as
                                // three rows.
                                rv_rule.setLayoutManager(new GridLayoutManager(RechargeCoinActivity.this,2){
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private  List<BuyCenter.CoinItem> getTop4(List<BuyCenter.CoinItem> list){
        if (list.size()<=4){
            return  list;
        }else {
            return  list.subList(0,4);
        }

    }
    private void pay(int rule_id){
        if (is_alipay){
            // The rule id is sent as a string; the second argument is 2 here and 1 on the VIP
            // screen.
            Api.getInstance().getService(Service.class).alipaySign(rule_id+"",2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result<PayData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable=d;
                        }

                        @Override
                        public void onNext(Result<PayData> result) {
                            // Only an isOk() result that has data reaches the SDK; any other
                            // response shows nothing.
                            if (result.isOk() && result.getResult()!=null){
                                PayAlipay(result.getResult().getSign());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // Same request shape for the other method; the returned PayData supplies every field
            // that PayWX copies into the PayReq.
            Api.getInstance().getService(Service.class).wxpaySign(rule_id+"",2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result<PayData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable=d;
                        }

                        @Override
                        public void onNext(Result<PayData> result) {
                            if (result.isOk() && result.getResult()!=null){
                                PayWX(result.getResult());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


    }
    private void PayAlipay(final String orderinfo){
        // payV2 blocks until the payment flow ends, so it runs on a new thread, and the result map
        // goes back through mHandler instead of touching views from here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeCoinActivity.this);
                Map<String, String> result = alipay.payV2(orderinfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts and call finish.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status string decides the outcome: any value other than "9000",
                    // null included, takes the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EnjoyApplication.getInstance().RequestNewUserinfo();
                        ToastUtils.showSafeToast("支付成功");
                        finish();//返回上层

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showSafeToast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.showSafeToast("授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showSafeToast("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Subscribe
    public void event(String type) {
        // Strings other than pay_succ are ignored.
        if ("pay_succ".equals(type)) {
            EnjoyApplication.getInstance().RequestNewUserinfo();
            finish();//返回上层
        }
    }
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; without it EventBus would keep this finished
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }
    private void PayWX(final PayData payData){
        // Fills the PayReq from the signed server data and sends it off the main thread.
        // packageValue is always the literal "Sign=WXPay", not a value taken from payData.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayReq payReq = new PayReq();
                    payReq.sign = payData.getSign();
                    payReq.appId = payData.getAppid();
                    payReq.partnerId = payData.getPartnerid();
                    payReq.prepayId = payData.getPrepayid();
                    payReq.nonceStr = payData.getNoncestr();
                    payReq.timeStamp = payData.getTimestamp();
                    payReq.packageValue = "Sign=WXPay";
                    EnjoyApplication.getInstance().getmApi().sendReq(payReq);
                }catch (Exception e){
                    ToastUtils.showSafeToast("异常："+e.getMessage());
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time this screen comes back to the foreground, so user info is requested again
        // on every resume.
        EnjoyApplication.getInstance().RequestNewUserinfo();
    }
}
