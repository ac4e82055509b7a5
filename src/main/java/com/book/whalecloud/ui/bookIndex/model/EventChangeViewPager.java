package com.book.whalecloud.ui.bookIndex.model;

/**
 * Event: switch the main screen to the tab at index (0 home, 1 category, 3 mine).
 */
public class EventChangeViewPager {

    private int index;

    public EventChangeViewPager(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
