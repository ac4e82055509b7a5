/*
 * Lists the help topics, and each topic button opens an in-app web page titled with that topic.
 * The back button closes the screen. One annotated handler receives every click and switches on
 * the view id.
 */
package com.book.whalecloud.ui.mine;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.ui.main.WebViewActivity;

public class HelpActivity extends BaseActivity {
    Intent intent;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_help;
    }

    @Override
    protected void init() {
        intent = new Intent(this, HelpDetailActivity.class);
    }

    /**
     * Butter Knife sends all seven ids to this one method, so each id listed here needs a case
     * below.
     */
    @OnClick({R.id.iv_back, R.id.help_recharge, R.id.help_vip, R.id.help_level, R.id.help_gift, R.id.help_ticket
            , R.id.help_group})
    public void onclick(View v) {
        // An id without a case does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.help_recharge:
                WebViewActivity.jumpInnerWeb(this, "账户充值", "https://m.bookapp.example/charge.html");
                break;
            case R.id.help_vip:
                WebViewActivity.jumpInnerWeb(this, "大会员权益", "https://m.bookapp.example/vip.html");
                break;
            case R.id.help_level:
                WebViewActivity.jumpInnerWeb(this, "用户等级", "https://m.bookapp.example/ranks.html");

                break;
            case R.id.help_gift:
                WebViewActivity.jumpInnerWeb(this, "道具打赏", "https://m.bookapp.example/reward.html");
                break;
            case R.id.help_ticket:
                WebViewActivity.jumpInnerWeb(this, "月票制度", "https://m.bookapp.example/monthticket.html");
                break;
            case R.id.help_group:
                WebViewActivity.jumpInnerWeb(this, "粉丝成长值", "https://m.bookapp.example/fans.html");
                break;
        }
    }
}
