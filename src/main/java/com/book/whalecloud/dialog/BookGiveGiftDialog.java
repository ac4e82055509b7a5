/*
 * Lets the user pick a gift from a list loaded from the server, choose a quantity and send it for
 * the given book. onCreate wires the views. getGifts then fetches the list on an IO thread and,
 * back on the main thread, appends it to the shared list and builds the pager. current_gift
 * follows the selected page and drives the name and price labels. sendGift posts the chosen gift
 * and count, refreshes user info and posts an EventUpdateComment. In either request, a result code
 * of 1002 opens the login guide and closes the dialog.
 */
package com.book.whalecloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.GiftItem;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.adapter.MyPagerAdapter;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.NumberAddSubView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookGiveGiftDialog extends Dialog {

    ImageView iv_close;
    TextView tv_ok;
    TextView tv_name;
    ImageView iv_left;
    ImageView iv_right;
    TextView tv_need_coin;
    TextView tv_mine_coin;
    NumberAddSubView addSubView;
    ViewPager vp;
    /**
     * Appended to by getGifts and read by the pager adapter, the page listener and the arrow
     * buttons, all as the same instance.
     */
    List<GiftItem> list = new ArrayList<>();
    private MyPagerAdapter mPagerAdapter;
    /**
     * Null until a load returns at least one gift, and sendGift does nothing while it is null.
     */
    GiftItem current_gift;

    CallBack callBack;
    /**
     * Must be positive, or sendGift returns without sending a request.
     */
    int book_id;

    public BookGiveGiftDialog(@NonNull Context context, int book_id) {
        super(context,R.style.dialog);
        this.book_id = book_id;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_gift);

        iv_close = findViewById(R.id.iv_close);
        tv_mine_coin = findViewById(R.id.tv_mine_coin);
        tv_ok = findViewById(R.id.tv_ok);
        tv_name = findViewById(R.id.tv_name);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_need_coin = findViewById(R.id.tv_need_coin);
        vp = findViewById(R.id.vp);
        addSubView = findViewById(R.id.add_view);
        // Both buttons recompute the price from the counter's current value.
        addSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
            @Override
            public void onButtonAddClick(int value) {
                updatePrice(value);
            }

            @Override
            public void onButtonSubClick(int value) {
                updatePrice(value);
            }
        });

        // Moves back one page and stops at page 0.
        iv_left.setOnClickListener(v->{
            if(list != null && vp != null){
                if(vp.getCurrentItem() > 0){
                    vp.setCurrentItem(vp.getCurrentItem()-1);
                }
            }
        });
        // With 3 gifts the pages are 0 to 2, so the arrow stops at 2 (size - 1); with an empty
        // list the limit is -1 and the page never moves.
        iv_right.setOnClickListener(v->{
            if(list != null && vp != null){
                if(vp.getCurrentItem() < list.size() - 1){
                    vp.setCurrentItem(vp.getCurrentItem()+1);
                }
            }
        });
        initView();
        getGifts();
    }

    /**
     * Ignores its argument and reads the counter directly, so a price of 10 with a count of 3
     * shows 30. With no gift selected, the label keeps its text.
     */
    private void updatePrice(int value) {
        if(current_gift != null){
            tv_need_coin.setText("购买所需鲸币：" + (current_gift.getPrice()* addSubView.getValue()));
        }
    }

    /**
     * Runs only after a successful load. Page 0's gift is selected before the adapter is attached,
     * so the name and price show at once. onPageSelected then keeps current_gift in step with
     * swipes and arrow taps, because setCurrentItem fires it too.
     */
    private void initViewPager(){
        mPagerAdapter = new MyPagerAdapter(list, getContext());

        if(list != null && list.size() > 0){
            current_gift = list.get(0);
            tv_name.setText(current_gift.getName());
            updatePrice(addSubView.getValue());
        }

        vp.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                current_gift = list.get(position);
                tv_name.setText(current_gift.getName());
                updatePrice(addSubView.getValue());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initView() {
        setCancelable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
        attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        tv_ok.setOnClickListener(v->{
            sendGift();
        });

        iv_close.setOnClickListener(v->{
            dismiss();
        });

        if( tv_mine_coin!=null && EnjoyApplication.getInstance().getUserModel() != null){
            // The balance is read once at creation and is not refreshed after a gift is sent.
            // Without a user model the layout's 0 stays.
            tv_mine_coin.setText("" + EnjoyApplication.getInstance().getUserModel().getBook_coin());
        }
    }


    /**
     * On success the server's gifts are added to list and the pager is built. A failed result with
     * a code other than 1002 leaves an empty pager and shows no message.
     */
    private void getGifts(){
        Api.getInstance().getService(Service.class).gift_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<GiftItem>>>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(Result<List<GiftItem>> result) {
                                   if(result.isOk()){
                                       list.addAll(result.getResult());
                                       initViewPager();
                                   }else{
                                       // Code 1002 opens the login guide and closes the dialog,
                                       // since no gifts are loaded.
                                       if(result.getCode() == 1002){
                                           getContext().startActivity(new Intent(getContext(), LoginGuideActivity.class));
                                           dismiss();
                                       }
                                   }
                               }
                               // An error shows a toast, and the dialog stays open with an
                               // empty pager.
                               @Override
                               public void onError(Throwable e) {
                                   ToastUtils.showSafeToast("网络异常，请稍后重试");
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Does nothing without a positive book id or a selected gift, for example before the list
     * loads. The count is read from the counter at tap time.
     */
    private void sendGift(){
        if(book_id <= 0 || current_gift == null){
            return;
        }
        Api.getInstance().getService(Service.class).gift_give(book_id,current_gift.getId(),addSubView.getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // Every reply shows its message, refreshes user info and posts
                        // EventUpdateComment. Only success or code 1002 closes the dialog, so
                        // other failures leave it open for another try.
                        ToastUtils.showSafeToast(result.getMsg());
                        EnjoyApplication.getInstance().RequestNewUserinfo();
                        EventBus.getDefault().post(new EventUpdateComment());
                        if(result.isOk()){
                            dismiss();
                        }else{
                            if(result.getCode() == 1002){
                                getContext().startActivity(new Intent(getContext(), LoginGuideActivity.class));
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error leaves the dialog open with the same gift and count.
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public BookGiveGiftDialog setClickListener(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface CallBack {
        void clickCancel();
        void clickOK();
    }
}
