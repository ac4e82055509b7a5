package com.book.whalecloud.utils;

import android.content.Context;
import android.widget.ImageView;

import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.ui.book.model.BookIndexNew;
import com.youth.banner.loader.ImageLoader;

/**
 * The banners' image loader. A page's item is a home banner (BookIndexNew), a book (NovelModel,
 * shown by its cover) or a plain image url.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = null;
        if (path instanceof BookIndexNew) {
            url = ((BookIndexNew) path).getImg_url();
        } else if (path instanceof NovelModel) {
            url = ((NovelModel) path).getCover_image();
        } else if (path instanceof String) {
            url = (String) path;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.load(context, url, imageView);
    }
}
