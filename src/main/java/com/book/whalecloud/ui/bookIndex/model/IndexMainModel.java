/*
 * Plain data holders with private fields and getters only; the outer class has no fields and just
 * groups the home payload with its notices.
 */
package com.book.whalecloud.ui.bookIndex.model;

import com.book.whalecloud.base.model.NovelModel;

import java.util.List;

/**
 * Home page lists and the shelf's notices.
 */
public class IndexMainModel {

    /**
     * The fields have no initial values, so a list missing from the source data reads as null, not
     * empty.
     */
    public static class DataBean {

        private List<NovelModel> hot_top;
        private List<NovelModel> new_top;
        private List<NovelModel> good_recommend;
        private List<NoticeItem> notice;

        public List<NovelModel> getHot_top() {
            return hot_top;
        }

        public List<NovelModel> getNew_top() {
            return new_top;
        }

        public List<NovelModel> getGood_recommend() {
            return good_recommend;
        }

        public List<NoticeItem> getNotice() {
            return notice;
        }
    }

    /**
     * One notice: its text and the page it opens.
     */
    public static class NoticeItem {

        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
