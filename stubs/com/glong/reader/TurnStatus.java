// Stand-in for the reader library com.glong.reader (the app's modified fork; no registry serves it).
package com.glong.reader;

/**
 * Result of a page or chapter turn.
 */
public enum TurnStatus {
    LOAD_SUCCESS,
    DOWNLOADING,
    NO_PREV_CHAPTER,
    NO_NEXT_CHAPTER,
    NEED_VIP
}
