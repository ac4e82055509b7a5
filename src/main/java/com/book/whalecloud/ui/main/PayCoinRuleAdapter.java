/*
 * Binds coin-pack items to list rows: the name, price with a currency sign, base coins and bonus
 * coins as text, a disabled root layout for the item whose id equals select_id, and one of three
 * label icons chosen by goods_label. Selection lives only in select_id and is read during binding,
 * so rows show a new selection only after the list is rebound, for example by
 * notifyDataSetChanged.
 */
package com.book.whalecloud.ui.main;

import android.text.TextUtils;
import android.view.View;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.BuyCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PayCoinRuleAdapter extends BaseQuickAdapter<BuyCenter.CoinItem, BaseViewHolder> {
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

    public PayCoinRuleAdapter(int layoutResId, List<BuyCenter.CoinItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCenter.CoinItem item) {
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getGoods_name())) {
            helper.setText(R.id.tv_title,item.getGoods_name());
        }
        helper.setText(R.id.tv_give,"赠送 "+item.getGive_away_coins()+" 鲸币");
        if(!TextUtils.isEmpty(item.getPrice())){
            helper.setText(R.id.tv_price,"￥"+item.getPrice());
        }
        helper.setText(R.id.tv_coin,item.getBook_coins()+"鲸币");
        // The selected row is marked only by disabling its root layout; other rows are explicitly
        // re-enabled because holders are reused.
        if (select_id == item.getId()) {
            helper.getView(R.id.ll_parent).setEnabled(false);
        } else {
            helper.getView(R.id.ll_parent).setEnabled(true);
        }
        // Hidden first on every bind so a reused row does not keep an earlier item's label; label
        // values other than 1, 2 and 3 leave it hidden.
        helper.getView(R.id.iv_label).setVisibility(View.GONE);
        int label = item.getGoods_label();
        switch (label) {
            case 1:  //1限时推荐 2热卖 3 推荐
                helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_label, R.drawable.ic_re_xs);
                break;
            case 2:
                helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_label, R.drawable.ic_re_rm);
                break;
            case 3:
                helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_label, R.drawable.ic_re_tj);
                break;


        }
    }
}
