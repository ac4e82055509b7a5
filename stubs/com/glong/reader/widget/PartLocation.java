// Stand-in for the reader library com.glong.reader (the app's modified fork; no registry serves it).
package com.glong.reader.widget;

import android.graphics.RectF;

/**
 * Where the comment marker of one paragraph is drawn on the current page, in ReaderView
 * coordinates. Paragraph indices start at 1.
 */
public class PartLocation {
    private final RectF rectF;
    private final int part_index;

    public PartLocation(RectF rectF, int part_index) {
        this.rectF = rectF;
        this.part_index = part_index;
    }

    public RectF getRectF() {
        return rectF;
    }

    public int getPart_index() {
        return part_index;
    }
}
