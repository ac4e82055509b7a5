// Stand-in for the reader library com.glong.reader (the app's modified fork; no registry serves it).
package com.glong.reader.widget;

import com.glong.reader.TurnStatus;

/**
 * Asked by ReaderView to turn the page when the user swipes or taps it.
 */
public interface PageChangedCallback {
    TurnStatus toPrevPage();

    TurnStatus toNextPage();
}
