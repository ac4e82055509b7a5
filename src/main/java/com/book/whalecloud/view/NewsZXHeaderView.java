/*
 * Header that holds an image banner. initView inflates the layout once, sets the banner's
 * indicator position and style, adjusts its height and installs a Glide image loader.
 * setBannerImages then either starts the banner with the given images or hides it.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.book.whalecloud.R;
import com.book.whalecloud.utils.GlideImageLoader;
import com.book.whalecloud.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 资讯头部view
 */
public class NewsZXHeaderView extends RelativeLayout {

    private View mView;

    Banner banner;

    /**
     * Holds the last non-empty image list; an empty update leaves it as it was.
     */
    List<?> list_banner = new ArrayList<>();

    public NewsZXHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsZXHeaderView(Context context) {
        this(context, null);
        // The three-argument constructor already ran initView; this repeat returns at once because
        // mView is set.
        initView();
    }

    public NewsZXHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public void initView() {

        if (mView == null) {

            mView = View.inflate(getContext(), R.layout.view_news_zx_header, this);

            banner = mView.findViewById(R.id.banner);

            banner.setIndicatorGravity(7);

            GlideUtils.adjustBannerHeight(banner);

            initBanner();

        }

    }

    private void initBanner() {

        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    public void setBannerImages(List<?> list_banner) {

        // Null or empty input hides the banner instead of starting it with nothing; a later
        // non-empty list shows it again.
        if (list_banner != null && list_banner.size() > 0) {
            this.list_banner = list_banner;
            banner.setImages(this.list_banner);
            banner.start();
            banner.setVisibility(VISIBLE);
        } else {
            banner.setVisibility(GONE);
        }

    }
}
