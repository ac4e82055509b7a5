/*
 * Holds the parsed recommend array, null when the key is absent; each BookItem carries the id,
 * name, title and cover image URL of one recommended book.
 */
package com.book.whalecloud.ui.book.model;

import java.util.List;

/**
 * Books recommended beside a book's detail.
 */
public class BookRecommendList {

    private List<BookItem> recommend;

    public List<BookItem> getRecommend() {
        return recommend;
    }

    public static class BookItem {

        private int id;
        private String name;
        private String title;
        private String cover_image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_image() {
            return cover_image;
        }
    }
}
