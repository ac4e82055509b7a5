// Stand-in for the reader library com.glong.reader (the app's modified fork; no registry serves it).
package com.glong.reader.widget;

/**
 * Reader events. All calls arrive on the main thread.
 */
public interface OnReaderWatcherListener {
    void onChapterChanged(int chapterIndex, int pageIndex);

    void onPageChanged(int pageIndex);

    void onChapterDownloadError(int chapterIndex);

    void onChapterDownloadStart(int chapterIndex);

    void onChapterDownloadSuccess(int chapterIndex);
}
