/*
 * Binds coin records to one of two row layouts chosen by the item type. Type 1, coins gained, uses
 * the "get" layout and shows coin count, title and recipient name. Type 2, coins spent, uses the
 * "use" layout and shows paid amount and goods name. In both, the space in a timestamp becomes a
 * line break, so date and time stack in the row.
 */
package com.book.whalecloud.ui.mine;

import android.text.TextUtils;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.mine.model.CoinRecordsList;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecordsAdapter extends BaseMultiItemQuickAdapter<CoinRecordsList.CoinItem, BaseViewHolder> {
    public RecordsAdapter(List<CoinRecordsList.CoinItem> data) {
        super(data);
        // These registrations tie item type values to layouts; a type with no registration has no
        // layout to inflate.
        addItemType(2, R.layout.item_ticket_use);
        addItemType(1, R.layout.item_ticket_get);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRecordsList.CoinItem item) {
        switch (helper.getItemViewType()) {
            case 1://获得的书币
                // Concatenating with an empty string passes text to setText, not an int that
                // BaseViewHolder would read as a string resource id.
                helper.setText(R.id.tv_num, item.getBook_coins() + "");
                helper.setText(R.id.tv_type, item.getTitle());
                helper.setText(R.id.tv_to, item.getName());
                // When the time is null or empty, tv_time is simply not set for this row.
                if (!TextUtils.isEmpty(item.getCre_time())) {
                    helper.setText(R.id.tv_time, item.getCre_time().replace(" ", "\n"));
                }
                break;
            case 2://使用的书币
                helper.setText(R.id.tv_num, item.getPay_money());
                helper.setText(R.id.tv_type, item.getGoods_name());
                if (!TextUtils.isEmpty(item.getPay_time())) {
                    helper.setText(R.id.tv_time, item.getPay_time().replace(" ", "\n"));
                }
                break;
        }
    }
}
