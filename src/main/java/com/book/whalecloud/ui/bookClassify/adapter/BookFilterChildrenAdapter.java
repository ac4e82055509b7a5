/*
 * Renders one group of filter choices as checkable items, checking only the item whose id equals
 * select_id. The owning parent row seeds that id and updates it when a choice is tapped.
 */
package com.book.whalecloud.ui.bookClassify.adapter;

import androidx.annotation.Nullable;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.bookClassify.model.ClassifyCateModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookFilterChildrenAdapter extends BaseQuickAdapter<ClassifyCateModel.Children, BaseViewHolder> {
    public int select_id = 0;
    public BookFilterChildrenAdapter(int layoutResId, @Nullable List<ClassifyCateModel.Children> data) {
        super(layoutResId, data);
    }

    public int getSelect_id() {
        return select_id;
    }

    public void setSelect_id(int select_id) {
        this.select_id = select_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyCateModel.Children item) {
        if (item == null){
            return;
        }
        // Both branches set the check state explicitly, so a recycled row never keeps an earlier
        // check. With the default select_id of 0, a child whose id is 0 shows as checked.
        if (select_id == item.getId()){
            helper.setChecked(R.id.ck_content,true);
        }else {
            helper.setChecked(R.id.ck_content,false);
        }
        helper.setText(R.id.ck_content, item.getName());
    }
}
