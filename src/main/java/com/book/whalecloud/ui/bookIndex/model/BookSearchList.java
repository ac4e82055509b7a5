package com.book.whalecloud.ui.bookIndex.model;

import com.book.whalecloud.base.model.BaseModel;

import java.util.List;

/**
 * Answer without the Result envelope: code, msg, data, page, total and limit at the top level.
 * Unlike the category list, page comes as text and labels is one object.
 */
public class BookSearchList extends BaseModel {

    private List<NovelModel> data;
    private String page;
    private int total;
    private int limit;

    public List<NovelModel> getData() {
        return data;
    }

    public String getPage() {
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
        private String cover_image;
        /**
         * Word count in units of 万字.
         */
        private int total_words;
        private Label labels;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public String getCover_image() {
            return cover_image;
        }

        public int getTotal_words() {
            return total_words;
        }

        public Label getLabels() {
            return labels;
        }
    }

    public static class Label {

        private String name;

        public String getName() {
            return name;
        }
    }
}
