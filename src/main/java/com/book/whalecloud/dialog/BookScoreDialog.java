/*
 * The constructor keeps the book id, and onCreate finds the views, wires the listeners, then shows
 * whatever the setters stored. The setters may run before onCreate. They store their values and
 * call show methods that skip missing views, so early values appear once the views exist. The
 * score is held as a float from 1 to 10, and the rating bar shows half of it. Submitting sends the
 * rounded score. Success notifies the listener and closes the dialog, while code 1002 opens the
 * login guide and closes it.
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.MyCustomerChatView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Scores a book from 1 to 10: five stars in half steps, each half star one point. It shows how
 * many readers scored and the spread per score, and sends the score through book_add_score.
 */
public class BookScoreDialog extends Dialog {

    ImageView iv_close;
    TextView tv_score;
    TextView tv_num;
    TextView tv_ok;
    RatingBar rating_bar;
    MyCustomerChatView chat_view;

    int book_id;
    /**
     * Starts at the lowest allowed score, which is half a star on the bar.
     */
    float score = 1;
    int num_score;
    Map<String, Integer> score_detail;
    int total_user_num;
    ClickListen clickListen;

    public BookScoreDialog(@NonNull Context context, int book_id) {
        super(context, R.style.dialog);
        this.book_id = book_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_score);
        iv_close = findViewById(R.id.iv_close);
        tv_score = findViewById(R.id.tv_score);
        tv_num = findViewById(R.id.tv_num);
        tv_ok = findViewById(R.id.tv_ok);
        rating_bar = findViewById(R.id.rating_bar);
        chat_view = findViewById(R.id.chat_view);
        initView();
        showScore();
        showNum();
        showDetail();
    }

    private void initView() {
        setCancelable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
        attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        iv_close.setOnClickListener(v -> {
            dismiss();
        });

        // Half a star is one point; the lowest score is 1 even when the stars are cleared.
        rating_bar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (fromUser) {
                // For example, 3.5 stars gives 7 and 0.5 stars gives 1. Clearing the bar to 0
                // gives max(1, 0), which is 1.
                score = Math.max(1, Math.round(rating * 2));
                showScoreText();
            }
        });

        tv_ok.setOnClickListener(v -> {
            sendScore();
        });
    }

    private void sendScore() {
        // Clamped and rounded again because setScore accepts fractions. For example, 7.6 is sent
        // as "8".
        final int send = Math.max(1, Math.min(10, Math.round(score)));
        Api.getInstance().getService(Service.class).book_add_score(book_id, String.valueOf(send))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // The server's message is shown whatever the code.
                        ToastUtils.showSafeToast(result.getMsg());
                        if (result.isOk()) {
                            if (clickListen != null) {
                                // The listener gets the whole score that was sent, not the stored
                                // float.
                                clickListen.scoreFinish(send);
                            }
                            dismiss();
                        } else if (result.getCode() == 1002) {
                            // Like the ticket and gift dialogs: not logged in opens the login guide.
                            getContext().startActivity(new Intent(getContext(), LoginGuideActivity.class));
                            dismiss();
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

    public void setClickListen(ClickListen clickListen) {
        this.clickListen = clickListen;
    }

    public void setNum_score(int num_score) {
        this.num_score = num_score;
        showNum();
    }

    /**
     * Missing keys "1".."10" count as 0, since the chart reads every one of them.
     */
    public void setScore_detail(Map<String, Integer> ladder_user_num, int total_user_num) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 1; i <= 10; i++) {
            // Keys are the strings "1" to "10". A null map gives ten zeros.
            Integer value = ladder_user_num == null ? null : ladder_user_num.get("" + i);
            map.put("" + i, value == null ? 0 : value);
        }
        this.score_detail = map;
        this.total_user_num = total_user_num;
        showDetail();
    }

    public void setScore(float score) {
        // For example, 0 becomes 1 and 12 becomes 10.
        this.score = Math.max(1, Math.min(10, score));
        showScore();
    }

    private void showScore() {
        if (rating_bar != null) {
            // The bar holds half the score, so 7 shows as 3.5 stars.
            rating_bar.setRating(score / 2);
        }
        showScoreText();
    }

    private void showScoreText() {
        if (tv_score != null) {
            // Whole scores drop the decimal, so 8.0 shows as 8分 and 7.5 as 7.5分.
            if (score == (int) score) {
                tv_score.setText((int) score + "分");
            } else {
                tv_score.setText(score + "分");
            }
        }
    }

    private void showNum() {
        if (tv_num != null) {
            tv_num.setText("共" + num_score + "人评分");
        }
    }

    private void showDetail() {
        // The chart draws only once both the view and the detail map exist, whichever comes last.
        if (chat_view != null && score_detail != null) {
            chat_view.setData(score_detail, total_user_num);
        }
    }

    public interface ClickListen {
        void scoreFinish(float score);
    }
}
