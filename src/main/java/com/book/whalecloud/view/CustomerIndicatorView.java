/*
 * Shows a horizontal row of checkable indicator items and checks the one whose value equals the
 * selected position. The constructors inflate the layout once and attach an IndicatorAdapter over
 * its own empty list. setList then refills that adapter from the caller's values, and setPosition
 * moves the check mark, redrawing only when the selection changes. Because values are compared
 * with the position, a list of [0, 1, 2] followed by setPosition(1) checks the second item.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomerIndicatorView extends LinearLayout {

    /**
     * Used by setPosition's bounds check and by getList; the adapter displays its own list, filled
     * from this one in setList.
     */
    List<Integer> list=new ArrayList<>();

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;

        if (adapter!=null){
            // Clears the adapter's own data, and tells it, before adding, so the adapter shows
            // exactly the new values. The adapter exists after construction, so the null check
            // only matters before initView.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.addData(list);
        }
    }

    private View mView;

    RecyclerView rv;
    IndicatorAdapter adapter;

    public CustomerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CustomerIndicatorView(Context context) {
        // Each constructor chains to the three-argument one, which already calls initView; the
        // repeated calls return at once because mView is set by then.
        this(context, null);
        initView();
    }

    public CustomerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public void setPosition(int position){
        if (adapter!=null){
            // Positions at or past the list size fall back to 0, so with size 3 a position of 5
            // selects 0; negative values pass through unchanged.
            if (position>=list.size()){
                position=0;
            }
            adapter.setSel_position(position);
        }
    }

    public void initView() {

        if (mView == null) {

            mView = View.inflate(getContext(), R.layout.customer_indicator, this);

            rv = mView.findViewById(R.id.rv);

            adapter=new IndicatorAdapter(new ArrayList<>());

            rv.setAdapter(adapter);

            rv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

        }
    }

    public class IndicatorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        /**
         * Starts at 0, so before any setPosition call the item whose value is 0 shows as checked.
         */
        int sel_position;

        public int getSel_position() {
            return sel_position;
        }

        public void setSel_position(int sel_position) {
            if (sel_position!=this.sel_position){
                this.sel_position = sel_position;
                notifyDataSetChanged();
            }
        }

        public IndicatorAdapter(List<Integer> data) {
            super(R.layout.item_cus_indicator, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            if (item != null) {
                // Compares the item's value, not its adapter position, with the selection; a null
                // item leaves the checked state untouched.
                helper.setChecked(R.id.ck_view,sel_position==item);
            }
        }
    }
}
