/*
 * Parsed fan ranking: RankPage wraps one page of RankItem entries together with the number of the
 * last page, and each entry carries its User. The caller's own entry reuses RankItem, so it binds
 * like any row of the list.
 */
package com.book.whalecloud.ui.book.model;

import java.util.List;

/**
 * Fan ranking of a book: the caller's own entry (my_fen) and one page of the ranking (list).
 */
public class BookRankModel {

    private RankItem my_fen;
    private RankPage list;

    public RankItem getMy_fen() {
        return my_fen;
    }

    public RankPage getList() {
        return list;
    }

    public static class RankPage {

        private List<RankItem> data;
        /**
         * A caller can stop requesting pages once the page it loaded reaches this number.
         */
        private int last_page;

        public List<RankItem> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }
    }

    public static class RankItem {

        private int id;
        private String fen_title;
        private int fens;
        /**
         * May be null if the entry arrives without a user object.
         */
        private User user;
        /**
         * Place 1-3 on the detail screen, set by the client.
         */
        private int index;

        public int getId() {
            return id;
        }

        public String getFen_title() {
            return fen_title;
        }

        public int getFens() {
            return fens;
        }

        public User getUser() {
            return user;
        }

        public int getIndex() {
            return index;
        }

        /**
         * The only setter in this model, since index is filled in after parsing while every other
         * field comes from the JSON.
         */
        public void setIndex(int index) {
            this.index = index;
        }
    }

    public static class User {

        private String nickname;
        private String avatar;
        private int is_vip;
        private int level;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getLevel() {
            return level;
        }
    }
}
