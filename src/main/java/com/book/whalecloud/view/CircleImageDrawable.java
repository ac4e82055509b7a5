/*
 * Paints the bitmap through a shader whose edges are clamped. The shader's matrix is rebuilt each
 * time the bounds change, and draw fills a circle on the smaller side of the bounds with it. Alpha
 * and the colour filter go to the shared paint and trigger a redraw. Opacity is always reported as
 * translucent, because the corners outside the circle stay empty.
 */
package com.book.whalecloud.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap centre-cropped into the largest circle that fits its bounds. Its intrinsic size is
 * the bitmap's smaller side.
 */
public class CircleImageDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final BitmapShader mShader;
    private final Matrix mMatrix = new Matrix();

    public CircleImageDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        // CLAMP repeats edge pixels. After centre-crop scaling, the bitmap covers the circle's
        // bounding square, so those pixels are never shown.
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float diameter = Math.min(bounds.width(), bounds.height());
        // The larger ratio makes the bitmap fill the square. For a 200x100 bitmap in 50x80 bounds,
        // the diameter is 50 and the scale is max(0.25, 0.5) = 0.5. The bitmap is drawn 100x50,
        // and the circle cuts off its sides.
        float scale = Math.max(diameter / mBitmap.getWidth(), diameter / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.setScale(scale, scale);
        // Centres the scaled bitmap on the bounds. With 50x80 bounds at 0,0 and the 100x50
        // example, the offset is (25 - 50, 40 - 25) = (-25, 15).
        mMatrix.postTranslate(bounds.exactCenterX() - mBitmap.getWidth() * scale / 2f,
                bounds.exactCenterY() - mBitmap.getHeight() * scale / 2f);
        mShader.setLocalMatrix(mMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Width and height both report the smaller side, so a view sized to the intrinsic size
        // comes out square.
        return Math.min(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.min(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
