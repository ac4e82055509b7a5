package com.book.whalecloud.base.model;

import java.util.List;

/**
 * The books of the reader's shelf.
 */
public class NovelListModel {

    private List<NovelModel> data;

    public List<NovelModel> getData() {
        return data;
    }
}
