/*
 * Shows recommended books in a horizontal pager, three per page, with an indicator row that marks
 * the current page. setList gives the inner adapter the full list. The adapter then builds each
 * page on demand as a grid from its slice and reports taps through ClickItem with the tapped
 * book's id. The listener set in initView moves the indicator on swipes, while setList sets the
 * indicator's page list and start position itself. setList relies on the pager and indicator that
 * initView looks up.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.BookRecommendList;
import com.book.whalecloud.ui.bookIndex.Adapter.RecommendBookAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerBookPager  extends LinearLayout {
    private View mView;
    AutofitViewPager vp;
    CustomerIndicatorView customerIndicatorView;
    MyPagerAdapter adapter;
    /**
     * Books per page; getCount and the slicing in instantiateItem both use it, while the grid's
     * column count is a separate literal 3.
     */
    int span = 3;


    public class MyPagerAdapter extends PagerAdapter {
        private Context mContext;
        private List<BookRecommendList.BookItem> list;

        public MyPagerAdapter(List<BookRecommendList.BookItem> list, Context context) {
            mContext = context;
            this.list = list;
        }

        public int getCount() {

            // A null list gives no pages.
            if (list == null) {
                return 0;
            }
            // This is the ceiling of size / span; for example, 7 books give 7 / 3 = 2 with
            // remainder 1, so 3 pages.
            return list.size() % span == 0 ? list.size() / span : list.size() / span + 1;
        }


        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cus_viewpager, container, false);
            // The slice is copied into a new list so the page adapter holds no subList view, which
            // would fail if the backing list were later changed structurally.
            List<BookRecommendList.BookItem> itemList = new ArrayList<>();
            itemList.clear();
            // Full pages take exactly span items, and the last page takes what remains; with 7
            // books, page 2 has 3 * 3 = 9 > 7, so it gets subList(6, 7), one book.
            if (list.size() >= span * (position + 1)) {
                itemList.addAll(list.subList(span * position, span * (position + 1)));
            } else {
                itemList.addAll(list.subList(span * position, list.size()));
            }
            RecyclerView rv = itemView.findViewById(R.id.rv);
            RecommendBookAdapter recommendBookAdapter = new RecommendBookAdapter(itemList);
            rv.setAdapter(recommendBookAdapter);
            // Three columns, equal to span, so each page is a single row.
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recommendBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    if (clickItem != null) {
                        // The position is within this page's own data, not the full list.
                        clickItem.item(((BookRecommendList.BookItem)baseQuickAdapter.getData().get(position)).getId());
                    }
                }
            });
            // The page must be attached to the container here, and the same view is returned as
            // the key that isViewFromObject compares.
            container.addView(itemView);
            return itemView;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view instantiateItem returned, so removing it detaches that page.
            container.removeView((View) object);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public void setList(List<BookRecommendList.BookItem> list) {
        // A new adapter replaces the old one instead of its list being changed. It starts the
        // pager at page 0 without onPageSelected, so the indicator is moved to it below.
        adapter = new MyPagerAdapter(list, getContext());
        vp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        List<Integer> pages = new ArrayList<>();
        // One indicator entry per page, valued 0 to count-1; a null or empty list gives none.
        for (int i = 0; i < adapter.getCount(); i++) {
            pages.add(i);
        }
        customerIndicatorView.setList(pages);
        customerIndicatorView.setPosition(vp.getCurrentItem());
    }

    public CustomerBookPager(Context context) {
        this(context, null);
        initView();
    }

    public CustomerBookPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public CustomerBookPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        // The constructors chain, so initView runs up to three times, and this check inflates and
        // wires the views only on the first call.
        if (mView == null) {
            mView = View.inflate(getContext(), R.layout.customer_emoji, this);
            vp = mView.findViewById(R.id.vp);
            customerIndicatorView = mView.findViewById(R.id.cus_indicator);
            // An empty adapter keeps the pager blank until setList supplies books.
            adapter = new MyPagerAdapter(new ArrayList<>(), getContext());
            vp.setAdapter(adapter);
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the indicator on the page the user swiped to.
                    customerIndicatorView.setPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            adapter.notifyDataSetChanged();
        }

    }

    //点击回调监听
    public interface ClickItem {
        void item(int id);
    }

    /**
     * Optional listener; while it is null, taps on books are ignored.
     */
    ClickItem clickItem;

    public ClickItem getClickItem() {
        return clickItem;
    }

    public void setClickItem(ClickItem clickItem) {
        this.clickItem = clickItem;
    }
}
