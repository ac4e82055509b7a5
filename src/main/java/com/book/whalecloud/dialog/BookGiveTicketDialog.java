/*
 * Lets the user build up a number of monthly tickets for a book by tapping +1, +10 and +100, then
 * send the total. The three per-button counters only feed the "+n" labels. author_ticket holds the
 * weighted sum, and that sum is the only number sent. Reset zeroes all four. sendTicket checks the
 * book id and a total of at least 1, sends the request on an IO thread and handles the reply on
 * the main thread.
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

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.book.whalecloud.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class BookGiveTicketDialog extends Dialog {

    ImageView iv_close;
    TextView tv_ok;
    TextView tv_reset;
    TextView tv_author_ticket;
    TextView tv_mine_ticket;
    /**
     * Taps per button. For example, two taps on +10 and one on +1 give ticket10 = 2, ticket1 = 1
     * and author_ticket = 21.
     */
    int ticket1 = 0;
    int ticket10 = 0;
    int ticket100 = 0;
    int author_ticket = 0;
    /**
     * Must be positive, or sendTicket returns without a request or a message.
     */
    int book_id;
    TextView tv1;
    TextView tv10;
    TextView tv100;

    TextView tv1_num;
    TextView tv10_num;
    TextView tv100_num;
    CallBack callBack;

    public BookGiveTicketDialog(@NonNull Context context, int book_id) {
        super(context, R.style.dialog);
        this.book_id = book_id;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_ticket);

        iv_close = findViewById(R.id.iv_close);
        tv_author_ticket = findViewById(R.id.tv_author_ticket);
        tv_mine_ticket = findViewById(R.id.tv_mine_ticket);
        tv_ok = findViewById(R.id.tv_ok);
        tv_reset = findViewById(R.id.tv_reset);
        tv1 = findViewById(R.id.tv1);
        tv10 = findViewById(R.id.tv10);
        tv100 = findViewById(R.id.tv100);

        tv1_num = findViewById(R.id.tv1_num);
        tv10_num = findViewById(R.id.tv10_num);
        tv100_num = findViewById(R.id.tv100_num);
        initView();
    }

    private void initView() {
        setCancelable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
        attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        tv_ok.setOnClickListener(v -> {
            sendTicket();
        });

        iv_close.setOnClickListener(v -> {
            dismiss();
        });

        if (tv_mine_ticket != null && EnjoyApplication.getInstance().getUserModel() != null) {
            // The ticket count is read once at creation and is not refreshed after sending.
            // Without a user model the layout's 0 stays.
            tv_mine_ticket.setText("" + EnjoyApplication.getInstance().getUserModel().getMonth_ticket_num());
        }

        // Restores the state before any tap: the per-button labels become empty rather than 0, and
        // the total label shows zero.
        tv_reset.setOnClickListener(v -> {
            ticket1 = 0;
            ticket10 = 0;
            ticket100 = 0;
            author_ticket = 0;
            tv1_num.setText("");
            tv10_num.setText("");
            tv100_num.setText("");
            tv_author_ticket.setText("共0张月票");
        });

        // Each tap adds to its own counter and to the total, so the two always change together.
        tv1.setOnClickListener(v -> {
            ticket1++;
            tv1_num.setText("+" + ticket1);
            author_ticket++;
            tv_author_ticket.setText("共" + author_ticket + "张月票");
        });

        tv10.setOnClickListener(v -> {
            ticket10++;
            tv10_num.setText("+" + ticket10);
            author_ticket += 10;
            tv_author_ticket.setText("共" + author_ticket + "张月票");
        });

        // Each tap adds 100 to the total, so three taps on this button plus one on +1 give 301.
        tv100.setOnClickListener(v -> {
            ticket100++;
            tv100_num.setText("+" + ticket100);
            author_ticket += 100;
            tv_author_ticket.setText("共" + author_ticket + "张月票");
        });
    }

    /**
     * Returns silently for a non-positive book id, and with a toast when the total is 0. Only
     * author_ticket is sent.
     */
    private void sendTicket() {
        if (book_id <= 0) {
            return;
        }
        if (author_ticket <= 0) {
            ToastUtils.showSafeToast("不能少于1张");
            return;
        }
        Api.getInstance().getService(Service.class).ticket_give(book_id, author_ticket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // User info is refreshed on every reply, but EventUpdateComment is posted
                        // only on success, unlike the gift dialog, which posts it for every reply.
                        EnjoyApplication.getInstance().RequestNewUserinfo();
                        ToastUtils.showSafeToast(result.getMsg());
                        if (result.isOk()) {
                            EventBus.getDefault().post(new EventUpdateComment());
                            dismiss();
                        } else {
                            // Code 1002 opens the login guide and closes the dialog; any other
                            // failure keeps the selection so the user can retry.
                            if (result.getCode() == 1002) {
                                getContext().startActivity(new Intent(getContext(), LoginGuideActivity.class));
                                dismiss();
                            }
                        }
                    }

                    // A request error shows a toast, and the selection stays so the user can retry.
                    @Override
                    public void onError(Throwable e) {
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
    public BookGiveTicketDialog setClickListener(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface CallBack {
        void clickCancel();

        void clickOK();
    }
}
