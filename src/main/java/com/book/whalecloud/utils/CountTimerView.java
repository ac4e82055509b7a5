package com.book.whalecloud.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The captcha countdown on a send button: while it runs the button is disabled and shows the
 * seconds left; on finish it is enabled again with the text it had before.
 */
public class CountTimerView extends CountDownTimer {

    /**
     * Length of the countdown: 60 seconds.
     */
    private static final long MILLIS_IN_FUTURE = 60 * 1000L;
    private static final long COUNT_DOWN_INTERVAL = 1000L;

    private final TextView mButton;
    private final CharSequence mText;

    public CountTimerView(long millisInFuture, TextView button) {
        super(millisInFuture, COUNT_DOWN_INTERVAL);
        mButton = button;
        mText = button.getText();
        mButton.setEnabled(false);
    }

    public static long getMillisInFuture() {
        return MILLIS_IN_FUTURE;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Rounded up, so the first tick of a 60 s countdown shows 60 and the last shows 1.
        mButton.setText((millisUntilFinished + 999) / 1000 + "s后重新发送");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
