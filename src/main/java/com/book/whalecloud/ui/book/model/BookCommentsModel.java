/*
 * Maps one page of a book's comments from JSON: the outer object carries the paging numbers, Data
 * the comment list with its short and long review counts, and each CommentItem nests its replies
 * and its like counts. Field names double as the JSON keys through their getters and setters, so
 * renaming one changes what is read.
 */
package com.book.whalecloud.ui.book.model;

import com.book.whalecloud.base.model.BaseModel;

import java.util.List;

/**
 * Answer without the Result envelope: code, msg, data, limit and total at the top level.
 * CommentItem goes through fastjson to the reply screen, so it and everything it holds have a
 * public no-arg constructor, getters and setters.
 */
public class BookCommentsModel extends BaseModel {

    /**
     * Null when the answer has no data object, so its getter must be checked before use.
     */
    private Data data;
    /**
     * Both ints fall back to 0 when the key is absent, which cannot be told apart from a real 0.
     */
    private int limit;
    private int total;

    public Data getData() {
        return data;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotal() {
        return total;
    }

    public static class Data {

        /**
         * Null rather than empty when the key is missing; the order is the order of the JSON
         * array.
         */
        private List<CommentItem> review_content;
        private int short_evaluate_num;
        private int long_evaluate_num;

        public List<CommentItem> getReview_content() {
            return review_content;
        }

        public int getShort_evaluate_num() {
            return short_evaluate_num;
        }

        public int getLong_evaluate_num() {
            return long_evaluate_num;
        }
    }

    /**
     * Top-level comment; its replies hang off child, one level deep, as CommentChild has no child
     * list of its own.
     */
    public static class CommentItem {

        /**
         * CommentChild has no counterpart to this field, so within this model only top-level
         * comments carry an id.
         */
        private int id;
        private int user_id;
        private String nickname;
        private String avatar;
        private int level;
        /**
         * Kept as the string received; nothing here parses or checks its format.
         */
        private String cre_time;
        private String content;
        private String give_title;
        /**
         * An int as received rather than a boolean; CommentChild carries the same field.
         */
        private int is_author;
        /**
         * Null, not empty, when the JSON has no replies, so loops over it need a null check.
         */
        private List<CommentChild> child;
        /**
         * Null when the comment comes without like data; a setter exists so the like counts and
         * status can be replaced in place.
         */
        private LikeInfo like_info;

        public CommentItem() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getCre_time() {
            return cre_time;
        }

        public void setCre_time(String cre_time) {
            this.cre_time = cre_time;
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

        public List<CommentChild> getChild() {
            return child;
        }

        public void setChild(List<CommentChild> child) {
            this.child = child;
        }

        public LikeInfo getLike_info() {
            return like_info;
        }

        public void setLike_info(LikeInfo like_info) {
            this.like_info = like_info;
        }
    }

    /**
     * my_like_status: 0 none, 1 liked, 2 disliked.
     */
    public static class LikeInfo {

        /**
         * like_num and black_num are independent counters; nothing here changes them when
         * my_like_status changes, so a local toggle must update both sides itself.
         */
        private int like_num;
        /**
         * Holds one of the three states listed above, so a single int replaces two booleans and
         * liked and disliked cannot both be set.
         */
        private int my_like_status;
        private int black_num;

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

        public int getBlack_num() {
            return black_num;
        }

        public void setBlack_num(int black_num) {
            this.black_num = black_num;
        }
    }

    /**
     * One reply to a comment; to_user is the user it answers, null for a plain reply.
     */
    public static class CommentChild {

        private int user_id;
        private String nickname;
        private String avatar;
        private int level;
        private String cre_time;
        private String content;
        private int is_author;
        /**
         * Only the nickname of the answered user is modelled, through the shared User class below.
         */
        private User to_user;

        public CommentChild() {
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getCre_time() {
            return cre_time;
        }

        public void setCre_time(String cre_time) {
            this.cre_time = cre_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_author() {
            return is_author;
        }

        public void setIs_author(int is_author) {
            this.is_author = is_author;
        }

        public User getTo_user() {
            return to_user;
        }

        public void setTo_user(User to_user) {
            this.to_user = to_user;
        }
    }

    /**
     * Shared by every reply's to_user and holds only a nickname.
     */
    public static class User {

        private String nickname;

        public User() {
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
