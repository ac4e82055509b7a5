/*
 * Replaces a text run with a rounded background rectangle and redraws the same text on it in its
 * own colour and size. The text is centred within the width the run had at the original text size.
 */
package com.book.whalecloud.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RadiusBackgroundSpan extends ReplacementSpan {
    private int mColor, mTvColor, mTvSize;

    /**
     * @param color   标签背景颜色
     * @param tvColor 标签字体颜色
     */
    public RadiusBackgroundSpan(int color, int tvColor,int tvSize) {
        mColor = color;
        mTvColor = tvColor;
        mTvSize = tvSize;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        //画笔颜色设置为背景颜色
        paint.setColor(mColor);

        int ch = Math.round(paint.getFontMetrics().descent - paint.getFontMetrics().ascent) ;
        int viewWidth = getSize(paint, text, start, end, paint.getFontMetricsInt());
        //圆角矩形，前4个参数确定大小，后2个参数圆角幅度，值越大，圆角越大
        canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + viewWidth, y + paint.descent() / 2), (y + paint.descent()) / 4, (y + paint.descent()) / 4, paint);

        //设置文字颜色
        paint.setColor(mTvColor);
        // This changes the passed paint's size, so cqh and the second width are measured at
        // mTvSize, while ch and viewWidth were measured at the original size.
        paint.setTextSize(mTvSize);

        int cqh = Math.round(paint.getFontMetrics().descent - paint.getFontMetrics().ascent) ;
        // Centres the resized text. viewWidth 100 and a new width of 80 give x+10, and ch 40 with
        // cqh 30 lifts the baseline by 5.
        canvas.drawText(text, start, end, x + (viewWidth- getSize(paint, text, start, end, paint.getFontMetricsInt()))/2, y - (ch - cqh)/2, paint);
    }
}
