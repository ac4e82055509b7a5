/*
 * Binds each MessageList.MessageItem to an item_message row, setting the content and time text and
 * a logo chosen by type. The list given to the constructor is handed to BaseQuickAdapter as its
 * data, which the activities later clear or extend through getData and addData.
 */
package com.book.whalecloud.ui.mine;

import android.text.TextUtils;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.mine.model.MessageList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageList.MessageItem, BaseViewHolder> {


    public MessageAdapter(List<MessageList.MessageItem> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageList.MessageItem item) {
        if (item != null) {
            // Empty or null content or time leaves that text view unchanged rather than blanking
            // it.
            if (!TextUtils.isEmpty(item.getContent())) {
                helper.setText(R.id.tv_content, item.getContent());
            }
            if (!TextUtils.isEmpty(item.getCreate_at())) {
                helper.setText(R.id.tv_time, item.getCreate_at());
            }
            // Type 1 shows the notice icon and type 2 the platform icon, both in iv_logo. Any
            // other type leaves the image as it is.
            switch (item.getType()) {
                case 1:
                    helper.setImageResource(R.id.iv_logo, R.drawable.ic_mes_notice);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_logo, R.drawable.ic_mes_pt);
                    break;
            }
        }
    }
}
