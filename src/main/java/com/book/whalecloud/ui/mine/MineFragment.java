/*
 * Shows the signed-in user's profile and routes taps on the profile entries to their screens. The
 * profile is the avatar, coin balance, nickname, ID and VIP state, read from the user model the
 * application holds. init registers the fragment on the default EventBus and draws the profile
 * once. Any EventUpdateUserinfo posted later redraws it from the application's current model. Taps
 * are debounced first, and while the application has no token they open password login instead of
 * the chosen screen.
 */
package com.book.whalecloud.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.dialog.CommonDialog;
import com.book.whalecloud.ui.main.RechargeCoinActivity;
import com.book.whalecloud.ui.main.RechargeVipActivity;
import com.book.whalecloud.ui.mine.model.EventUpdateUserinfo;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.ui.setting.EditorProfileActivity;
import com.book.whalecloud.ui.setting.SettingActivity;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.book.whalecloud.ui.userLogin.activity.PwdLoginActivity;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.Utils;
import com.book.whalecloud.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mine_foucs_name)
    TextView tv_mine_foucs_name;
    @BindView(R.id.tv_mine_fans_name)
    TextView tv_mine_fans_name;
    @BindView(R.id.tv_mine_focus)
    TextView tv_mine_focus;
    @BindView(R.id.tv_mine_auther)
    TextView tv_mine_auther;
    @BindView(R.id.tv_mine_sp)
    TextView tv_mine_sp;
    @BindView(R.id.tv_mine_ticket)
    TextView tv_mine_ticket;
    @BindView(R.id.tv_mine_fans)
    TextView tv_mine_fans;
    @BindView(R.id.tv_mine_coin)
    TextView tv_mine_coin;
    @BindView(R.id.tv_vip_open)
    TextView tv_vip_open;
    @BindView(R.id.tv_mine_msg)
    TextView tv_mine_msg;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        // EventBus throws if the same subscriber is registered twice, so the check lets init run
        // again without failing.
        if(!EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(this);
        showUser();
    }
    @Subscribe
    public void event(EventUpdateUserinfo data){
        showUser();
    }
    CommonDialog commonDialog;
    private void showDialog(){
        if(commonDialog==null){
            commonDialog = new CommonDialog(getContext());
            commonDialog.setClickListener(new CommonDialog.CallBack() {
                @Override
                public void clickOK() {
                    startActivity(new Intent(getContext(), LoginGuideActivity.class));
                }

                @Override
                public void clickCancel() {
                }
            });
        }
        commonDialog.show();
    }
    @OnClick({R.id.ll_info, R.id.ll_mine_vip, R.id.ll_mine_msg, R.id.ll_mine_setting, R.id.ll_mine_sp, R.id.tv_recharge, R.id.ll_mine_ticket, R.id.tv_vip_open, R.id.ll_mine_help})
    public void onclick(View view) {
        // A repeat tap that Utils.isFastClick reports as too quick is dropped before any
        // navigation.
        if(Utils.isFastClick())return;
        // A null or empty token both count as signed out, because TextUtils.isEmpty is true for
        // either.
        if(TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())){
            startActivity(new Intent(getContext(), PwdLoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.ll_info:
                // 跳转到个人资料
                startActivity(EditorProfileActivity.createIntent(requireContext()));
                break;
            // The VIP row and the open-VIP button lead to the same recharge screen, so both ids
            // share one case.
            case R.id.ll_mine_vip:
            case R.id.tv_vip_open:
                //点击会员中心
                startActivity(new Intent(requireContext(), RechargeVipActivity.class));
                break;
            case R.id.ll_mine_msg:
                //点击消息页
                startActivity(new Intent(requireContext(), MessageActivity.class));
                break;
            case R.id.ll_mine_setting:
                //点击设置
                startActivity(new Intent(requireContext(), SettingActivity.class));
                break;
            case R.id.ll_mine_sp:
                //点击评论
                startActivity(new Intent(requireContext(), MineCommentActivity.class));
                break;
            case R.id.tv_recharge:
                //点击充值页
                startActivity(new Intent(requireContext(), RechargeCoinActivity.class));
                break;
            case R.id.ll_mine_ticket:
                //点击月票
                startActivity(new Intent(requireContext(), TicketActivity.class));
                break;
            case R.id.ll_mine_help:
                //点击帮助中心
                startActivity(new Intent(requireContext(), HelpActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //显示个人信息
    private void showUser() {
        // Drawing is skipped entirely when the application holds no model, so the views keep their
        // layout defaults until a model exists.
        UserModel userModel = EnjoyApplication.getInstance().getUserModel();
        if (userModel != null) {
            // With no avatar URL the header image is not touched and keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(userModel.getAvatar())) {
                GlideUtils.loadHeader(userModel.getAvatar(), iv_head);
            }
            tv_mine_coin.setText(userModel.getBook_coin());
            tv_name.setText(userModel.getNickname());
            // The ID label is built as a prefix plus the raw user_unix_id.
            tv_id.setText("ID："+userModel.getUser_unix_id());
            //判断是否是vip
            if (userModel.getIs_vip() == 0) {
                // An is_vip of 0 hides the badge and offers the open-VIP button; any other value
                // shows the badge and hides the button.
                iv_vip.setVisibility(View.GONE);
                tv_vip_open.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.VISIBLE);
                tv_vip_open.setVisibility(View.GONE);
            }
        }

    }
}
