/*
 * Binds VIP plan items to list rows with the name, price in yuan, and a selected state for the
 * item whose id equals select_id, shown by disabling the root layout and revealing the check mark.
 * goods_label 1 shows a text tag, while 2 and 3 show an image label. select_id is only read during
 * binding, so rows reflect setSelect_id once the list is rebound.
 */
package com.book.whalecloud.ui.main;

import android.text.TextUtils;
import android.view.View;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.BuyCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PayRuleAdapter extends BaseQuickAdapter<BuyCenter.VIPItem, BaseViewHolder> {
    /**
     * Defaults to 0, so before setSelect_id is called an item whose id is 0 shows as selected.
     */
    private int select_id;

    public int getSelect_id() {
        return select_id;
    }

    public void setSelect_id(int select_id) {
        this.select_id = select_id;
    }

    public PayRuleAdapter(int layoutResId, List<BuyCenter.VIPItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCenter.VIPItem item) {
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getGoods_name())) {
            helper.setText(R.id.tv_title,item.getGoods_name());
        }
        if(!TextUtils.isEmpty(item.getPrice())){
            helper.setText(R.id.tv_price,  item.getPrice()+"元");
        }
        // Both the root's enabled state and the check mark are set in each branch, so a reused
        // holder never keeps the previous item's selection.
        if (select_id == item.getId()) {
            helper.getView(R.id.ll_parent).setEnabled(false);
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.getView(R.id.ll_parent).setEnabled(true);
            helper.setVisible(R.id.iv_check, false);
        }
        // Both tag views are hidden on every bind; the switch then shows at most one of them, and
        // any other label value leaves both hidden.
        helper.getView(R.id.tv_xstj).setVisibility(View.GONE);
        helper.getView(R.id.iv_label).setVisibility(View.GONE);
        int label = item.getGoods_label();
        switch (label) {
            case 1:  //1限时推荐 2热卖 3 推荐
                helper.getView(R.id.tv_xstj).setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_label, R.drawable.ic_good_label_hot);
                break;
            case 3:
                helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_label, R.drawable.ic_good_label_recommend);
                break;

        }
    }
}
