/*
 * Screen for buying VIP membership: it shows the user's avatar, name and current VIP state, loads
 * the VIP plans into a single-column list and shows the selected plan's price. Paying sends the
 * selected plan id to the signing request for the chosen payment method. The signed data is then
 * passed to PayTask on a worker thread or sent as a PayReq, and PayTask results return to the main
 * thread through mHandler. A pay_succ string event requests user info again and closes the screen,
 * and an EventUpdateUserinfo event redraws the header from the application's user model.
 */
package com.book.whalecloud.ui.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.book.whalecloud.ui.mine.model.EventUpdateUserinfo;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * adapter_rule stays null until the plans arrive, userModel holds the model last read by initUI,
 * and is_alipay mirrors the radio group.
 */
public class RechargeVipActivity extends BaseActivity {
    @BindView(R.id.rv_rule)
    RecyclerView rv_rule;
    @BindView(R.id.ll_vip_get)
    LinearLayout ll_vip_get;
    @BindView(R.id.ll_vip_default)
    LinearLayout ll_vip_default;
    @BindView(R.id.tv_vip_time)
    TextView tv_vip_time;
    @BindView(R.id.tv_pay_num)
    TextView tv_pay_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.rg)
    RadioGroup rg;
    PayRuleAdapter adapter_rule;
    UserModel userModel;
    /**
     * Message codes that mHandler switches on; the PayTask thread posts SDK_PAY_FLAG with the
     * SDK's result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Starts as true, so payment goes through PayTask until rb_wx is checked.
     */
    private boolean is_alipay=true;
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_vip_info;
    }


    @Override
    protected void init() {
        // The header is filled first, from whatever user model the application already holds,
        // before events and plans arrive.
        initUI();
        EventBus.getDefault().register(this);
        getRule();
        // Any checked id other than the two listed, such as -1 when the group is cleared, leaves
        // is_alipay unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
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
    private void initUI(){
        userModel = EnjoyApplication.getInstance().getUserModel();
        // A null model leaves the avatar, name and both VIP panels as the layout defines them.
        if (userModel!=null){
            GlideUtils.load(userModel.getAvatar(),iv_head);
            tv_name.setText(userModel.getNickname());
            // Only a value of 1 shows ll_vip_get; any other value, 0 included, shows
            // ll_vip_default. Both panels are set together, so exactly one of them is visible.
            if (userModel.getIs_vip()==1){
                ll_vip_default.setVisibility(View.GONE);
                ll_vip_get.setVisibility(View.VISIBLE);
            }else {
                ll_vip_default.setVisibility(View.VISIBLE);
                ll_vip_get.setVisibility(View.GONE);
            }
        }
    }
    @OnClick({R.id.iv_back,R.id.tv_pay})
    public void viewclick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // Sends the selected plan id, which is the first plan until the user taps another.
                // Before the plans have arrived the tap does nothing.
                if (adapter_rule == null) return;
                pay(adapter_rule.getSelect_id());
                break;
        }
    }

    /**
     * Same flow as the coin screen, but with the VIP list in one column. An empty or null list
     * gives an adapter with no default selection and leaves the price text unchanged. A failed
     * request shows a network error toast.
     */
    private void getRule(){
        Api.getInstance().getService(Service.class).buyCenter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<BuyCenter>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription in the inherited field, replacing any earlier
                        // one.
                        disposable=d;
                    }

                    @Override
                    public void onNext(Result<BuyCenter> result) {
                        if (result.isOk()){
                            if (result.getResult()!=null){
                                adapter_rule=new PayRuleAdapter(R.layout.item_recharge_rule_vip,result.getResult().getViplist());
                                if (result.getResult()!=null&&result.getResult().getViplist()!=null && result.getResult().getViplist().size()>0){
                                    // Preselecting the first plan gives the pay button an id even
                                    // if no row is tapped.
                                    adapter_rule.setSelect_id(result.getResult().getViplist().get(0).getId());//配置默认选中
                                    tv_pay_num.setText("￥"+result.getResult().getViplist().get(0).getPrice());
                                }
                                adapter_rule.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        adapter_rule.setSelect_id(adapter_rule.getData().get(position).getId());
                                        // Uses the same position for the id and the price. For
                                        // example, tapping the third row (position 2) selects item
                                        // 2's id and shows "￥" followed by item 2's price.
                                        tv_pay_num.setText("￥"+result.getResult().getViplist().get(position).getPrice());
                                        // Redraws all rows so both the old and the new selection
                                        // change their look.
                                        adapter_rule.notifyDataSetChanged();
                                    }
                                });
                                rv_rule.setAdapter(adapter_rule);
                                // One plan per row; unlike the coin grid, scrolling is left on.
                                rv_rule.setLayoutManager(new LinearLayoutManager(RechargeVipActivity.this));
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

    private void pay(int rule_id){
        if (is_alipay){
            // The plan id is sent as a string; the second argument is 1 here and 2 on the coin
            // screen.
            Api.getInstance().getService(Service.class).alipaySign(rule_id+"",1)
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
            // Same request for the other method; the returned PayData supplies every PayReq field
            // that PayWX sets.
            Api.getInstance().getService(Service.class).wxpaySign(rule_id+"",1)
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
        // payV2 blocks until the payment flow ends, so it runs on a new thread and hands its
        // result map to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeVipActivity.this);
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
     * Built on the main thread during construction, so handleMessage can show toasts and finish
     * the activity.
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
                    // Any status other than "9000", null included, takes the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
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
            finish();
        }
    }
    @Subscribe
    public void event(EventUpdateUserinfo eventUpdateUserinfo){
        initUI();
    }
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription started in init, so events no longer reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
    private void PayWX(final PayData payData){
        // Builds and sends the PayReq on a new thread; packageValue is always the literal
        // "Sign=WXPay", not a value from payData.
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
        // Asks for fresh user info each time the screen returns to the foreground.
        EnjoyApplication.getInstance().RequestNewUserinfo();
    }
}
