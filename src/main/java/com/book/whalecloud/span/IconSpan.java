/*
 * Draws an image inline in text, scaled to a fixed height of 15 dp with its aspect ratio kept. It
 * is centred vertically on the text's ascent–descent band rather than on the span's line box.
 * getDrawable sets the bounds each time it is called, and draw reads those bounds to place the
 * image, so draw's placement depends on getDrawable's sizing.
 */
package com.book.whalecloud.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.book.whalecloud.utils.ScreenUtils;

public class IconSpan extends ImageSpan {


    public IconSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public IconSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public IconSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public IconSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public IconSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public IconSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public IconSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public IconSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    public IconSpan(Drawable b, String source) {
        super(b, source);
    }

    public IconSpan(Drawable b) {
        super(b);
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int height = ScreenUtils.dip2px(15);
            // Width keeps the aspect ratio: a 40x20 image at 3x density (height 45 px) gets bounds
            // 90x45. An intrinsic height of 0 throws ArithmeticException here.
            drawable.setBounds(0, 0, height * intrinsicWidth / intrinsicHeight, height);
        }
        return drawable;

    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        drawable.getBounds();
        // save and restore undo the translate, so later drawing on this canvas keeps its origin.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 计算y方向的位置
        int transY = (y + y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

        // transY is the midpoint of ascent and descent around baseline y, minus half the image
        // height. For example, y=100, ascent=-40 and descent=10 give 85, and a 45 px image is
        // placed at 85-22=63.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
