package com.book.whalecloud.ui.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.model.GiftItem;

import java.util.List;

/**
 * Gift pages for BookGiveGiftDialog: page i shows gift i of the list (icon, name, price). The icon
 * is looked up by name in EnjoyApplication.giftList; an unknown name shows no icon. The page
 * avoids the dialog's own ids (tv_name is the dialog's selected-gift label).
 */
public class MyPagerAdapter extends PagerAdapter {

    private List<GiftItem> list;
    private Context context;

    public MyPagerAdapter(List<GiftItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_gift_page, container, false);
        ImageView iv = page.findViewById(R.id.iv);
        TextView tv_title = page.findViewById(R.id.tv_title);
        TextView tv_price = page.findViewById(R.id.tv_price);
        GiftItem item = list.get(position);
        Integer icon = item.getName() == null ? null : EnjoyApplication.getInstance().giftList.get(item.getName());
        if (icon != null) {
            iv.setImageResource(icon);
        } else {
            iv.setImageDrawable(null);
        }
        tv_title.setText(item.getName() == null ? "" : item.getName());
        tv_price.setText(item.getPrice() + "鲸币");
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
