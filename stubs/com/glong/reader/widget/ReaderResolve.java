// Stand-in for the reader library com.glong.reader (the app's modified fork; no registry serves it).
package com.glong.reader.widget;

import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits one chapter's text into lines and pages for a text size, line space and view size, and
 * keeps the paragraph marker locations of the page on screen.
 */
public class ReaderResolve {
    static final int PADDING = 40;

    static class Line {
        final String text;
        /**
         * One-based paragraph index within the chapter.
         */
        final int paragraph;
        final boolean paragraphEnd;
        /**
         * Offset of the line's first char in the chapter text.
         */
        final int offset;

        Line(String text, int paragraph, boolean paragraphEnd, int offset) {
            this.text = text;
            this.paragraph = paragraph;
            this.paragraphEnd = paragraphEnd;
            this.offset = offset;
        }
    }

    private final List<List<Line>> pages = new ArrayList<>();
    private final List<PartLocation> mPartLocations = new ArrayList<>();

    int width;
    int textSize;
    int lineSpace;
    int headerSize;
    /**
     * Top of the first body line.
     */
    int top;
    int markerSize;

    void layout(String text, Paint paint, int width, int height, int textSize, int lineSpace) {
        this.width = width;
        this.textSize = textSize;
        this.lineSpace = lineSpace;
        headerSize = Math.max(20, textSize * 3 / 5);
        top = PADDING + headerSize + PADDING / 2;
        markerSize = textSize;
        int bottom = height - PADDING - headerSize - PADDING / 2;
        int lineHeight = textSize + lineSpace;
        int linesPerPage = Math.max(1, (bottom - top + lineSpace) / lineHeight);
        float textWidth = Math.max(textSize, width - 2 * PADDING - markerSize - PADDING / 4);

        paint.setTextSize(textSize);
        List<Line> lines = new ArrayList<>();
        int pos = 0;
        int paragraph = 0;
        for (String raw : text.split("\n", -1)) {
            int start = pos;
            pos += raw.length() + 1;
            if (raw.trim().isEmpty()) {
                continue;
            }
            paragraph++;
            int i = 0;
            while (i < raw.length()) {
                int end = i;
                float w = 0;
                while (end < raw.length()) {
                    int next = end + (Character.isHighSurrogate(raw.charAt(end)) && end + 1 < raw.length() ? 2 : 1);
                    float cw = paint.measureText(raw, end, next);
                    if (w + cw > textWidth && end > i) {
                        break;
                    }
                    w += cw;
                    end = next;
                }
                lines.add(new Line(raw.substring(i, end), paragraph, end >= raw.length(), start + i));
                i = end;
            }
        }

        pages.clear();
        for (int i = 0; i < lines.size(); i += linesPerPage) {
            pages.add(new ArrayList<>(lines.subList(i, Math.min(lines.size(), i + linesPerPage))));
        }
        if (pages.isEmpty()) {
            pages.add(new ArrayList<Line>());
        }
        mPartLocations.clear();
    }

    void clear() {
        pages.clear();
        mPartLocations.clear();
    }

    int getPageCount() {
        return pages.size();
    }

    List<Line> getPage(int index) {
        return pages.get(index);
    }

    int offsetOfPage(int index) {
        if (index < 0 || index >= pages.size() || pages.get(index).isEmpty()) {
            return 0;
        }
        return pages.get(index).get(0).offset;
    }

    int pageOfOffset(int offset) {
        for (int i = pages.size() - 1; i > 0; i--) {
            if (!pages.get(i).isEmpty() && pages.get(i).get(0).offset <= offset) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Places one marker at the right edge of the last line of every paragraph ending on the page.
     */
    void resolvePage(int index) {
        mPartLocations.clear();
        List<Line> page = pages.get(index);
        for (int i = 0; i < page.size(); i++) {
            Line line = page.get(i);
            if (line.paragraphEnd) {
                float lineTop = top + i * (textSize + lineSpace);
                RectF rect = new RectF(width - PADDING - markerSize, lineTop, width - PADDING, lineTop + markerSize);
                mPartLocations.add(new PartLocation(rect, line.paragraph));
            }
        }
    }

    /**
     * Marker locations of the page on screen; empty until a chapter is shown.
     */
    public List<PartLocation> getmPartLocations() {
        return mPartLocations;
    }
}
