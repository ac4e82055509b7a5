/*
 * Holds one page of book results as parsed from a response. Each NovelModel carries a list of
 * Label and one AuthorInfo. The top-level class and the nested types have getters but no setters
 * or constructors that take values.
 */
package com.book.whalecloud.ui.bookClassify.model;

import com.book.whalecloud.base.model.BaseModel;

import java.util.List;

/**
 * Answer without the Result envelope: code, msg, data, page, total and limit at the top level.
 */
public class BookClassifyList extends BaseModel {

    /**
     * Stays null if the response leaves it out, and getData returns it as is, so callers must
     * check before iterating.
     */
    private List<NovelModel> data;
    /**
     * page, total and limit stay 0 when not filled, the Java default for int.
     */
    private int page;
    private int total;
    private int limit;

    public List<NovelModel> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public int getLimit() {
        return limit;
    }

    public static class NovelModel {

        private int id;
        private String name;
        private String intro;
        private String author;
        private String cover_image;
        /**
         * labels and author_info are null unless filled, so reading a label name or an avatar
         * needs a null check at each level.
         */
        private List<Label> labels;
        private AuthorInfo author_info;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover_image() {
            return cover_image;
        }

        public List<Label> getLabels() {
            return labels;
        }

        public AuthorInfo getAuthor_info() {
            return author_info;
        }
    }

    public static class Label {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class AuthorInfo {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
