/*
 * Supplies ViewPager pages from a list of BookIndexNew entries, one inflated image page per entry.
 * instantiateItem builds the page, loads the entry's image URL into it through
 * GlideUtils.loadBlurLast and adds it to the container. It returns the view itself as the page
 * key, so isViewFromObject can match by identity and destroyItem can remove that same view.
 */
package com.book.whalecloud.ui.bookIndex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.BookIndexNew;
import com.book.whalecloud.utils.GlideUtils;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<BookIndexNew> imageUrls;

    public BannerAdapter(Context context, List<BookIndexNew> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing rather than failing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_back_image, null);
        ImageView imageView = view.findViewById(R.id.image_view);
        GlideUtils.loadBlurLast(imageUrls.get(position).getImg_url(), imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
