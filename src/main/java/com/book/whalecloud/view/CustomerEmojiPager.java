/*
 * Shows emoji in a horizontal pager, ten per page, with an indicator row for the current page,
 * inflating the same layout as the book pager. setList gives the inner adapter the full list. The
 * adapter builds each page on demand as a five-column grid from its slice, and taps are passed to
 * ClickItem. The listener set in initView moves the indicator when the user swipes. setList relies
 * on the pager and indicator that initView looks up, and it sets the indicator itself.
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
import com.book.whalecloud.ui.book.adapter.EmojiAdapter;
import com.book.whalecloud.ui.mine.model.CustomModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerEmojiPager  extends LinearLayout {
    private View mView;
    AutofitViewPager vp;
    CustomerIndicatorView customerIndicatorView;
    MyPagerAdapter adapter;
    /**
     * Ten emoji per page, which the five-column grid below lays out as two rows.
     */
    int span = 10;


    public class MyPagerAdapter extends PagerAdapter {
        private Context mContext;
        private List<CustomModel> list;

        public MyPagerAdapter(List<CustomModel> list, Context context) {
            mContext = context;
            this.list = list;
        }

        public int getCount() {

            // A null list gives no pages.
            if (list == null) {
                return 0;
            }
            // This is the ceiling of size / span; for example, 23 items give 23 / 10 = 2 with
            // remainder 3, so 3 pages.
            return list.size() % span == 0 ? list.size() / span : list.size() / span + 1;
        }


        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cus_viewpager, container, false);
            // The slice is copied into a new list so the page adapter holds no subList view, which
            // would fail if the backing list were later changed structurally.
            List<CustomModel> itemList = new ArrayList<>();
            itemList.clear();
            // Full pages take exactly span items, and the last page takes the rest; with 23 items,
            // page 2 has 10 * 3 = 30 > 23, so it gets subList(20, 23), three items.
            if (list.size() >= span * (position + 1)) {
                itemList.addAll(list.subList(span * position, span * (position + 1)));
            } else {
                itemList.addAll(list.subList(span * position, list.size()));
            }
            RecyclerView rv = itemView.findViewById(R.id.rv);
            EmojiAdapter emojiAdapter = new EmojiAdapter(itemList);
            rv.setAdapter(emojiAdapter);
            // Five columns against a span of 10 gives two full rows per page.
            rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
            emojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    if (clickItem != null) {
                        // The title of the tapped item is passed back. The position counts within
                        // this page only.
                        clickItem.item(((CustomModel) baseQuickAdapter.getData().get(position)).getTitle());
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

    public void setList(List<CustomModel> list) {
        // The adapter is replaced, and the indicator gets one entry per page, valued 0 to count-1.
        // The new adapter starts the pager at page 0 without onPageSelected, so the indicator is
        // moved to it here.
        adapter = new MyPagerAdapter(list, getContext());
        vp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        List<Integer> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            pages.add(i);
        }
        customerIndicatorView.setList(pages);
        customerIndicatorView.setPosition(vp.getCurrentItem());
    }

    public CustomerEmojiPager(Context context) {
        this(context, null);
        initView();
    }

    public CustomerEmojiPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public CustomerEmojiPager(Context context, AttributeSet attrs, int defStyle) {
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
            // An empty adapter keeps the pager blank until setList supplies items.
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
        void item(String content);
    }

    /**
     * Optional listener; while it is null, taps on items are ignored.
     */
    ClickItem clickItem;

    public ClickItem getClickItem() {
        return clickItem;
    }

    public void setClickItem(ClickItem clickItem) {
        this.clickItem = clickItem;
    }
}
