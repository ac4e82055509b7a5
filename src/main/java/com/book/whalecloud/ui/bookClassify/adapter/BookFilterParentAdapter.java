/*
 * Lists filter groups, each row showing a title and a nested, flow-laid-out list of its children
 * through its own BookFilterChildrenAdapter. The selected child id is stored in the Parent model.
 * Tapping a child therefore writes the id both to the nested adapter and to the model, and the new
 * nested adapter built on the next bind restores the choice from the model. Choices in the group
 * whose id is 2 are also broadcast over EventBus by the child's name.
 */
package com.book.whalecloud.ui.bookClassify.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.EventChageClassify;
import com.book.whalecloud.ui.bookClassify.FlowLayoutManager;
import com.book.whalecloud.ui.bookClassify.model.ClassifyCateModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookFilterParentAdapter extends BaseQuickAdapter<ClassifyCateModel.Parent, BaseViewHolder> {
    public BookFilterParentAdapter(int layoutResId, @Nullable List<ClassifyCateModel.Parent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyCateModel.Parent item) {
        if (item == null){
            return;
        }
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_title,item.getName());
        }
        List<ClassifyCateModel.Children> list = item.getChildren();
        BookFilterChildrenAdapter bookFilterChildrenAdapter = new BookFilterChildrenAdapter(R.layout.item_filter_children,list);
        bookFilterChildrenAdapter.setSelect_id(item.getSelect_id());
        bookFilterChildrenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                // pos indexes the same list handed to the nested adapter, so list.get(pos) is the
                // tapped child. notifyDataSetChanged redraws every child, so the old check clears
                // and the new one appears.
                bookFilterChildrenAdapter.setSelect_id(list.get(pos).getId());
                item.setSelect_id(list.get(pos).getId());
                bookFilterChildrenAdapter.notifyDataSetChanged();
                if (item.getId() == 2 ){
                    EventBus.getDefault().post(new EventChageClassify(list.get(pos).getName()));
                }
            }
        });
        RecyclerView rv_children = helper.getView(R.id.rv_children);
        rv_children.setAdapter(bookFilterChildrenAdapter);
        FlowLayoutManager layoutManager = new FlowLayoutManager(mContext,true);
        rv_children.setLayoutManager(layoutManager);
    }
}
