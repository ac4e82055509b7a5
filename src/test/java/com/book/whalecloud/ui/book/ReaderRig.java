package com.book.whalecloud.ui.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.glong.reader.widget.PartLocation;
import com.glong.reader.widget.ReaderView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;

import java.lang.reflect.Field;

/**
 * What the reader tests share: the text a view draws, a finger tap on the screen, and opening the
 * reader or the catalogue with the extras the book detail sends.
 */
final class ReaderRig {

    private ReaderRig() {
    }

    static Intent book(int id, String name, int vip) {
        return new Intent().putExtra("data_id", id).putExtra("data_name", name).putExtra("book_vip", vip);
    }

    /** Everything the view draws as text (title, page number, lines, comment counts), one per line. */
    static String drawn(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            sb.append(shadow.getDrawnTextEvent(i).text).append('\n');
        }
        return sb.toString();
    }

    static String page(Activity reader) {
        return drawn(reader.findViewById(R.id.extend_reader));
    }

    static void waitPage(Activity reader, String... parts) {
        AppRig.waitUntil("the page showing " + String.join(", ", parts), () -> {
            String page = page(reader);
            for (String part : parts) {
                if (!page.contains(part)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** A short tap of one finger at window coordinates, as the screen delivers it. */
    static void touch(Activity activity, float x, float y) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Right quarter of the 320 px screen: next page. */
    static void next(Activity reader) {
        touch(reader, 300, 200);
    }

    /** Left quarter: previous page. */
    static void prev(Activity reader) {
        touch(reader, 20, 200);
    }

    /** Opens the reader and waits for its chapter and the paragraph counts that arm it. */
    static NovelReadActivity read(Intent intent, String... parts) {
        NovelReadActivity reader = Robolectric.buildActivity(NovelReadActivity.class, intent).setup().get();
        waitPage(reader, parts);
        AppRig.waitUntil("the comment counts", () -> reader.init);
        return reader;
    }

    static SectionsActivity catalogue(Intent intent) {
        SectionsActivity sections = Robolectric.buildActivity(SectionsActivity.class, intent).setup().get();
        ExpandableListView list = sections.findViewById(R.id.expand_list);
        AppRig.waitUntil("the catalogue", () -> list.getCount() > 0);
        return sections;
    }

    /** The catalogue row at this position, counting group rows (every group is expanded). */
    static View row(Activity sections, int flat) {
        ExpandableListView list = sections.findViewById(R.id.expand_list);
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    static void tapRow(Activity sections, int flat) {
        ExpandableListView list = sections.findViewById(R.id.expand_list);
        list.performItemClick(row(sections, flat), flat, flat);
        AppRig.settle();
    }

    /** A tap on the comment marker of this paragraph (1-based) on the page shown. */
    static void tapParagraph(NovelReadActivity reader, int paragraph) {
        View view = reader.findViewById(R.id.extend_reader);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (PartLocation part : manager(reader).getReaderResolve().getmPartLocations()) {
            if (part.getPart_index() == paragraph) {
                touch(reader, at[0] + part.getRectF().centerX(), at[1] + part.getRectF().centerY());
                return;
            }
        }
        throw new AssertionError("no marker for paragraph " + paragraph + " on the page");
    }

    private static ReaderView.ReaderManager manager(NovelReadActivity reader) {
        try {
            Field field = NovelReadActivity.class.getDeclaredField("mReaderManager");
            field.setAccessible(true);
            return (ReaderView.ReaderManager) field.get(reader);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
