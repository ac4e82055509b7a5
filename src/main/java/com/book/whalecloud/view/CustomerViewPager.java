/*
 * Pages a list of novels through a ViewPager, three per page and at most four pages, each page a
 * vertical list whose rows open a detail screen. initView inflates the layout once and installs an
 * empty adapter. setList builds a new MyPagerAdapter over the caller's list and swaps it in. Pages
 * are inflated on demand by instantiateItem and removed in destroyItem, with the page view itself
 * serving as the page's key.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.R;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.bookIndex.Adapter.NovelHotAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerViewPager extends LinearLayout {

    private View mView;
    private LayoutInflater mInflater;
    ViewPager vp;

    public CustomerViewPager(Context context) {
        // Chains to the three-argument constructor, which already ran initView; this second call
        // returns at once because mView is set.
        this(context, null);
        initView();
    }

    public CustomerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public CustomerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    MyPagerAdapter adapter;

    public void setList(List<NovelModel> list) {

        // A fresh adapter is built on each call rather than updating the old one; the caller's
        // list is held by reference, not copied.
        adapter = new MyPagerAdapter(list, getContext());

        vp.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    public void initView() {

        if (mView == null) {

            mInflater = LayoutInflater.from(getContext());

            mView = View.inflate(getContext(), R.layout.customer_viewpager, this);

            vp = mView.findViewById(R.id.vp);

            // Gap between neighbouring pages, in pixels.
            vp.setPageMargin(30);

            adapter = new MyPagerAdapter(new ArrayList<>(), getContext());

            vp.setAdapter(adapter);

            adapter.notifyDataSetChanged();

        }
    }

    public class MyPagerAdapter extends PagerAdapter {
        private Context mContext;

        private List<NovelModel> list;

        public MyPagerAdapter(List<NovelModel> list, Context mContext) {
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public int getCount() {

            if (list == null) {
                return 0;
            }

            // Pages of three, rounded up and capped at four: 7 items give 7 / 3 = 2 with a
            // remainder, so 3 pages; 0 items give 0 pages; 12 or 13 items give 4, so items past
            // the twelfth are never shown.
            if (list.size() / 3 < 4) {

                if (list.size() % 3 == 0) {
                    return list.size() / 3;
                } else {
                    return list.size() / 3 + 1;
                }
            }

            return 4;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cus_viewpager, container, false);

            List<NovelModel> list_filter = new ArrayList<>();

            list_filter.clear();

            // Takes this page's slice, ending early on the last page: with 7 items, page 2 takes
            // subList(6, 7), a single novel. The slice is copied into a new list, so the row
            // adapter does not hold a view of the source list.
            if (list.size() >= (position + 1) * 3) {
                list_filter.addAll(list.subList(position * 3, (position + 1) * 3));
            } else {
                list_filter.addAll(list.subList(position * 3, list.size()));
            }

            RecyclerView rv = itemView.findViewById(R.id.rv);

            NovelHotAdapter adapter = new NovelHotAdapter(list_filter);

            rv.setAdapter(adapter);

            rv.setLayoutManager(new LinearLayoutManager(getContext()));

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent(getContext(), NovelDetailActivity.class);

                    // The novel's id travels under the extra key data_id.
                    intent.putExtra("data_id", list_filter.get(position).getId());

                    getContext().startActivity(intent);
                }
            });

            //将当前布局加入到容器中
            container.addView(itemView);

            //返回当前View
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //移除当前位置的View
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough to
            // match a view to its page.
            return view == object;
        }
    }

}
