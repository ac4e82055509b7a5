/*
 * Shows a purchase prompt with the user's coin balance, the price of one part (coin) and of the
 * whole (all_coin), and an optional VIP row. The caller sets the prices, the VIP flag and the
 * listener, then calls Show. Show refreshes the balance and the VIP row from the application's
 * user model once the views exist. Each order button calls the ClickListener and then dismisses.
 * The close icon only dismisses, and back or outside taps do nothing.
 */
package com.book.whalecloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.ui.main.RechargeVipActivity;
import com.book.whalecloud.ui.mine.model.UserModel;

public class BookBuyDialog extends Dialog {

    ImageView iv_close;
    TextView tv_money;
    LinearLayout ll_vip;
    TextView tv_coin;
    TextView tv_all_coin;
    TextView tv_order_section;
    TextView tv_order_all;
    int coin;
    int all_coin;
    boolean isbookVip;

    public int getCoin() {
        return coin;
    }

    /**
     * Can be called before onCreate, because the value is stored and onCreate writes it to the
     * label; once the views exist, the label updates at once.
     */
    public void setCoin(int coin) {
        this.coin = coin;
        if( tv_coin!=null){
            tv_coin.setText(coin + "鲸币");
        }
    }

    public int getAll_coin() {
        return all_coin;
    }

    /**
     * Read only in onCreate, so it decides the VIP row on first display; a later Show call
     * replaces it with the user's own VIP state.
     */
    public void setIsbookVip(boolean isVip){
        isbookVip = isVip;
    }

    /**
     * Stores the value for onCreate; once the views exist, the all-coin label is rewritten too.
     */
    public void setAll_coin(int all_coin) {
        this.all_coin = all_coin;
        if( tv_coin!=null){
            tv_all_coin.setText(all_coin + "鲸币");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_buy);

        iv_close = findViewById(R.id.iv_close);
        tv_money = findViewById(R.id.tv_money);
        ll_vip = findViewById(R.id.ll_vip);
        tv_all_coin = findViewById(R.id.tv_all_coin);
        tv_coin = findViewById(R.id.tv_coin);
        tv_order_section = findViewById(R.id.tv_order_section);
        tv_order_all = findViewById(R.id.tv_order_all);

        initView();

        UserModel userModel = EnjoyApplication.getInstance().getUserModel();
        if(userModel != null){
            tv_money.setText("账户余额:"+userModel.getBook_coin() + "鲸币");
        }
        tv_coin.setText(coin + "鲸币");
        tv_all_coin.setText(all_coin + "鲸币");

        // On the first display the caller's flag decides the row; on later displays Show decides
        // it.
        ll_vip.setVisibility(isbookVip ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        // Not cancelable, so only the close icon or an order button closes it.
        setCancelable(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
        attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        iv_close.setOnClickListener(v->{
            dismiss();
        });

        tv_order_section.setOnClickListener(v->{
            if(clickListener!= null){
                clickListener.order();
            }
            dismiss();
        });

        tv_order_all.setOnClickListener(v->{
            if(clickListener!= null){
                clickListener.orderAll();
            }
            dismiss();
        });

        // Opens the VIP recharge screen without dismissing, so the dialog is still there when the
        // user returns.
        ll_vip.setOnClickListener(v->{
            getContext().startActivity(new Intent(getContext(), RechargeVipActivity.class));
        });

    }

    public BookBuyDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }
    ClickListener clickListener;

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * On the first call tv_money is still null, so only show() runs and onCreate fills the texts.
     * On later calls the balance is refreshed, and the VIP row is hidden when getIs_vip() is 1 and
     * shown for any other value.
     */
    public void Show(){
        UserModel userModel = EnjoyApplication.getInstance().getUserModel();
        if(tv_money != null && userModel != null){ // oncreate 没走完 就调用了show
            tv_money.setText("账户余额:"+userModel.getBook_coin() + "鲸币");
            ll_vip.setVisibility(userModel.getIs_vip()==1 ? View.GONE : View.VISIBLE);
        }
        show();
    }

    public interface ClickListener{
        void order();
        void orderAll();
    }
}
