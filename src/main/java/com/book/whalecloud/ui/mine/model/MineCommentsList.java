/*
 * Holds a page of the reader's comments, each with its author, like counts and the book it is on.
 * The outer class is read-only, while CommentItem and its nested types expose a setter per field
 * so they can be rebuilt from serialized text as well as read. Numbers default to 0 and nested
 * objects to null when absent.
 */
package com.book.whalecloud.ui.mine.model;

import java.util.List;

/**
 * One page of the reader's own comments. CommentItem goes through fastjson to the reply screen,
 * so it and everything it holds have a public no-arg constructor, getters and setters.
 */
public class MineCommentsList {

    /**
     * Null when the source carries no data list; callers check before iterating.
     */
    private List<CommentItem> data;
    /**
     * Last page number for paging.
     */
    private int last_page;

    public List<CommentItem> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public static class CommentItem {

        /**
         * id is the comment's own id, distinct from books_id and user_id.
         */
        private int id;
        private int books_id;
        private int user_id;
        /**
         * create_time is kept as received text.
         */
        private String create_time;
        private String content;
        private String give_title;
        private int is_author;
        /**
         * user, like_info and book can each be null if the source omits them, so a read like
         * getUser().getNickname() must check first.
         */
        private User user;
        private LikeInfo like_info;
        private Book book;

        /**
         * Leaves every field at its default, 0 or null, until the setters run.
         */
        public CommentItem() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBooks_id() {
            return books_id;
        }

        public void setBooks_id(int books_id) {
            this.books_id = books_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGive_title() {
            return give_title;
        }

        public void setGive_title(String give_title) {
            this.give_title = give_title;
        }

        public int getIs_author() {
            return is_author;
        }

        public void setIs_author(int is_author) {
            this.is_author = is_author;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public LikeInfo getLike_info() {
            return like_info;
        }

        public void setLike_info(LikeInfo like_info) {
            this.like_info = like_info;
        }

        public Book getBook() {
            return book;
        }

        public void setBook(Book book) {
            this.book = book;
        }
    }

    /**
     * Author data nested inside each CommentItem.
     */
    public static class User {

        private String nickname;
        private String avatar;
        /**
         * level is an int and defaults to 0 when absent.
         */
        private int level;

        public User() {
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * my_like_status: 1 liked, 0 not.
     */
    public static class LikeInfo {

        /**
         * like_num is the count; it does not change when my_like_status is set, so a caller
         * toggling a like updates both.
         */
        private int like_num;
        private int my_like_status;

        public LikeInfo() {
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getMy_like_status() {
            return my_like_status;
        }

        public void setMy_like_status(int my_like_status) {
            this.my_like_status = my_like_status;
        }
    }

    /**
     * The commented book; a separate class from TicketList.Book, with more fields.
     */
    public static class Book {

        private String name;
        /**
         * book_label is one string here, not an object.
         */
        private String book_label;
        private String cover_image;
        /**
         * score is text, not a number, so any numeric use needs parsing.
         */
        private String score;

        public Book() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBook_label() {
            return book_label;
        }

        public void setBook_label(String book_label) {
            this.book_label = book_label;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
