/*
 * Wraps a single list of BookIndexNew items, which is read and replaced through its getter and
 * setter.
 */
package com.book.whalecloud.ui.book.model;

import java.util.List;

public class BookIndexNews {

    private List<BookIndexNew> data;

    public List<BookIndexNew> getData() {
        return data;
    }

    public void setData(List<BookIndexNew> data) {
        this.data = data;
    }
}
