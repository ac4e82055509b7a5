/*
 * Shows one help topic picked by the integer extra "data_type". init fills the title and the fixed
 * description text, and topic 2 also shows an image. The back button closes the screen, but fast
 * repeated taps are ignored.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.utils.Utils;

public class HelpDetailActivity extends BaseActivity {
    /**
     * Holds the default topic until init reads the extra.
     */
    int type = 1;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_desc)
    ImageView iv_desc;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_help_detail;
    }

    @Override
    protected void init() {
        // Falls back to topic 1 (account recharge) when the extra is missing.
        type = getIntent().getIntExtra("data_type", 1);
        // Values outside 1 to 6 match no case, so the views keep their layout content.
        switch (type) {
            case 1:
                tv_name.setText("一、账户充值");
                // At the stated rate of 100 coins per yuan, 10 yuan gives 1000 coins, which
                // matches the amounts in topic 2.
                tv_desc.setText("“鲸云阅读”的VIP会员服务需要使用本站专用虚拟货 币——鲸币，以下是具体币值说明与兑换方式，书友 们可以通过向本站的帐户充值，来享受本站所提供的 一切VIP会员服务。\n充值兑换比例：人民币1元 = 100鲸币");
                break;
            case 2:
                tv_name.setText("二、用户等级");
                tv_desc.setText("1、充值金额：\n" +
                        "10元=1000鲸币 30元=3000鲸币 50元=5000鲸币 100元=10000鲸币 200元=20000鲸币 300元=30000鲸币 其他自定义金额：XX元\n" +
                        "2、读者等级特权");
                // Only topic 2 sets an image, so other topics show whatever the layout defines for
                // iv_desc.
                iv_desc.setImageResource(R.drawable.ic_help_level_desc);
                break;
            case 3:
                tv_name.setText("三、VIP权益");
                tv_desc.setText("包月鲸云会员卡 8元/月\n" +
                        "1、包月书库免费畅读。\n" +
                        "2、能获得专属装扮。\n" +
                        "郑重说明：\n" +
                        "鲸云阅读的包月作品，读者只能在鲸云官网阅读，不得擅 自转载，公开在其它站传播，一经发现轻则删除帐户，重 则交由公安部门处理。");
                break;
            case 4:
                tv_name.setText("四、道具打赏");
                tv_desc.setText("1、打赏道具\n" +
                        "肥宅水 100鲸币 ，催更刀片 888鲸币， 提神咖啡 1314鲸币 ，灵感寿司 2333鲸币， 生花金笔 6666鲸币 ，炫光大键盘 9999鲸币 ， 鲸云娘的码字电脑 50000鲸币， 鲸云娘的码字按摩椅 100000鲸币， 鲸云娘的甜蜜城堡 1000000鲸币\n" +
                        "2、能获得专属装扮。");

                break;
            case 5:
                tv_name.setText("五、月票制度");
                tv_desc.setText("1.月票是什么？\n" +
                        "鲸云的月票以获得条件严格而著称，每一张月票都十分 珍贵，并且表达了读者对于作者莫大的支持。 月票针对高级用户系统自动发放，不同级别的用户获取 的月票张数不同，系统发送的月票每月月初发放，月末 清零。\n" +
                        "2.月票有什么用？\n" +
                        "月票是用来投给自己喜欢的作品，表示了对作品的支持 和鼓励。对于作者来说，月票是作品受到大众欢迎的一 种肯定。同时鲸云施行了月票奖，会根据作品每个月的 月票数排名而发放现金奖励。\n" +
                        "3.如何获得月票？\n" +
                        "(1) 根据小说读者特权用户每月系统自动发送。\n" +
                        "(2) 打赏礼物满额增票。\n" +
                        "(3)浏览小说满15分钟有几率随机获得，浏览小说满30 分钟一定能获得一张月票（每个月只能获得一张）。");
                break;
            case 6:
                tv_name.setText("六、粉丝成长值");
                // Topic 6 sets only the title and leaves tv_desc as the layout defines it.
                break;
        }
    }

    @OnClick({R.id.iv_back})
    public void onclick(View v) {
        // When Utils.isFastClick() reports true, the click is dropped before any id is checked.
        if (Utils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
