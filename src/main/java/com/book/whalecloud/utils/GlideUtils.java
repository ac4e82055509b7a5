package com.book.whalecloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loading through Glide. Calls without a Context use the application context, so a request
 * is not tied to the screen that started it.
 */
public class GlideUtils {

    /**
     * Corner radius in px used when the caller gives none.
     */
    private static final int DEFAULT_RADIUS = 10;

    private static Context app() {
        return EnjoyApplication.getInstance();
    }

    public static void load(String url, ImageView imageView) {
        load(app(), url, imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Centre-crops the image and rounds its corners by radius px.
     */
    public static void loadRound(String url, ImageView imageView, int radius) {
        loadRound(app(), url, imageView, radius);
    }

    public static void loadRound(Context context, String url, ImageView imageView) {
        loadRound(context, url, imageView, DEFAULT_RADIUS);
    }

    private static void loadRound(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))))
                .into(imageView);
    }

    /**
     * A blurred, centre-cropped copy of the image, used as a page background.
     */
    public static void loadBlur(String url, ImageView imageView) {
        Glide.with(app())
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new BlurTransformation()))
                .into(imageView);
    }

    /**
     * Like loadBlur, but the image shown so far stays until the new one is ready, so a pager of
     * blurred backgrounds does not flash empty between pages.
     */
    public static void loadBlurLast(String url, ImageView imageView) {
        Glide.with(app())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(imageView.getDrawable())
                        .transform(new CenterCrop(), new BlurTransformation()))
                .into(imageView);
    }

    /**
     * A round avatar; default_head shows while loading and when the url is empty or fails.
     */
    public static void loadHeader(String url, ImageView imageView) {
        Glide.with(app())
                .load(url)
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.default_head)
                        .error(R.drawable.default_head)
                        .fallback(R.drawable.default_head))
                .into(imageView);
    }

    /**
     * Sizes the banner to the screen width less its side margins, at a 5:2 width to height ratio.
     */
    public static void adjustBannerHeight(Banner banner) {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        int width = banner.getResources().getDisplayMetrics().widthPixels;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width -= margins.leftMargin + margins.rightMargin;
        }
        int height = width * 2 / 5;
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        banner.setLayoutParams(params);
    }

    /**
     * Blurs by shrinking the bitmap to 1/SAMPLING of its size and drawing it back up with
     * bilinear filtering.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.book.whalecloud.utils.GlideUtils.BlurTransformation";
        private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
        private static final int SAMPLING = 12;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            int smallWidth = Math.max(1, width / SAMPLING);
            int smallHeight = Math.max(1, height / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, smallWidth, smallHeight, true);
            // Two passes soften the blocky edges a single downscale leaves.
            Bitmap smaller = Bitmap.createScaledBitmap(small, Math.max(1, smallWidth / 2), Math.max(1, smallHeight / 2), true);
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(smaller, null, new Rect(0, 0, width, height), paint);
            if (small != toTransform) {
                small.recycle();
            }
            if (smaller != toTransform && smaller != small) {
                smaller.recycle();
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }
    }
}
