// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served by any registry here):
// the refresh header with its status text (id refresh_status_textview, looked up by name in the app's
// resources) and the last-refresh time line.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private TextView mStatusTextView;
    private TextView mTimeTextView;

    public ArrowRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mStatusTextView = new TextView(getContext());
        int id = getResources().getIdentifier("refresh_status_textview", "id", getContext().getPackageName());
        if (id != 0) {
            mStatusTextView.setId(id);
        }
        mStatusTextView.setText("下拉刷新");
        addView(mStatusTextView);
        mTimeTextView = new TextView(getContext());
        mTimeTextView.setVisibility(GONE);
        addView(mTimeTextView);
    }

    public void setRefreshTimeVisible(boolean show) {
        mTimeTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void setState(int state) {
        switch (state) {
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                mTimeTextView.setText("上次更新时间：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                break;
            default:
                mStatusTextView.setText("下拉刷新");
                break;
        }
    }
}
