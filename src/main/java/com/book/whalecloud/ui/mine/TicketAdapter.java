/*
 * Binds monthly-ticket records to an obtained layout (type 1) or a used layout (type 2). Each row
 * gets a label picked by source_type, the ticket count, and the creation time with its space
 * turned into a line break. Obtained rows also name the book the tickets relate to.
 */
package com.book.whalecloud.ui.mine;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.mine.model.TicketList;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TicketAdapter extends BaseMultiItemQuickAdapter<TicketList.TicketItem, BaseViewHolder> {
    public TicketAdapter(List<TicketList.TicketItem> data) {
        super(data);
        addItemType(1, R.layout.item_ticket_get);
        addItemType(2, R.layout.item_ticket_use);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketList.TicketItem item) {
        switch (helper.getItemViewType()) {
            case 1://获得的月票
                int source_type_g = item.getSource_type();
                // Source types 1, 2 and 3 each have a fixed label; for any other value tv_type is
                // not set in this branch.
                if (source_type_g == 1) {
                    helper.setText(R.id.tv_type, "保底获得的月票");
                } else if (source_type_g == 2) {
                    helper.setText(R.id.tv_type, "消费获得的月票");
                } else if (source_type_g == 3) {
                    helper.setText(R.id.tv_type, "打赏获得的月票");
                }
                // The count is turned into text so setText does not treat the int as a string
                // resource id.
                helper.setText(R.id.tv_num, item.getNum() + "");
                // created_at must be non-null here, since replace is called on it without a check.
                helper.setText(R.id.tv_time, item.getCreated_at().replace(" ", "\n"));
                // Obtained tickets may have no book, and then tv_to is emptied.
                if (item.getBook() != null) {
                    helper.setText(R.id.tv_to, item.getBook().getName());
                } else {
                    helper.setText(R.id.tv_to, "");
                }
                break;
            case 2://使用的月票
                int source_type_u = item.getSource_type();
                if (source_type_u == 1) {
                    helper.setText(R.id.tv_type, "保底月票");
                } else if (source_type_u == 2) {
                    helper.setText(R.id.tv_type, "消费月票");
                } else if (source_type_u == 3) {
                    helper.setText(R.id.tv_type, "打赏月票");
                } else {
                    helper.setText(R.id.tv_type, item.getSource_type() + "");
                }
                helper.setText(R.id.tv_num, item.getNum() + "");
                helper.setText(R.id.tv_time, item.getCreated_at().replace(" ", "\n"));
                break;
        }
    }
}
