/*
 * Holds the detail of one novel as a plain data tree: a wrapper extending BaseModel whose data
 * field carries a Data record. Data in turn nests a list of related NovelModel entries and a
 * ScoreInfo rating breakdown. Nothing here computes or validates a value; every member is a field
 * with a getter and setter. Values are exactly what the filler put in: unset references stay null
 * and unset numbers stay zero.
 */
package com.book.whalecloud.base.model;

import java.util.List;
import java.util.Map;

public class NovelDetailModel extends BaseModel{

    /**
     * Public and also reached through getData and setData, so both routes read and write the same
     * field; it is null until something sets it.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so a Data can be created without any NovelDetailModel instance, unlike
     * ScoreInfo further down, which is an inner class.
     */
    public static class Data {

        private int id;
        private String name;
        private String author;
        private String book_label;
        private String serial_status;
        /**
         * Word count is a String here, whereas author_total_words below and NovelModel.total_words
         * are doubles, so copying a value between them needs parsing or formatting.
         */
        private String total_words;
        private String cover_image;
        private String author_avatar;
        private String intro;
        /**
         * Score is kept as text, as is my_score below, so any comparison or arithmetic on them has
         * to parse the strings first.
         */
        private String score;
        /**
         * Counters are ints that read 0 when never set, which cannot be told apart from a real
         * zero.
         */
        private int collect;
        private int click;
        private int like;
        /**
         * The is_ fields here and below are flags stored as int rather than boolean; no code in
         * this class gives meaning to any particular value.
         */
        private int is_like;
        private int is_read;
        private int is_vip;
        private int author_id;
        private double author_total_words;
        private int is_follow_author;
        private String new_section;
        private String new_seciton_time;
        private int is_score;
        private int month_ticket_num;
        /**
         * Related books reuse NovelModel; the list is null, not empty, when never set, so a caller
         * iterating it has to check for null first.
         */
        private List<NovelModel> other_books;
        private String my_score;
        /**
         * Holds a whole ScoreInfo, a total count plus a keyed map of counts, rather than a single
         * number.
         */
        private ScoreInfo score_user_num;

        public String getMy_score() {
            return my_score;
        }

        public ScoreInfo getScore_user_num() {
            return score_user_num;
        }

        public void setScore_user_num(ScoreInfo score_user_num) {
            this.score_user_num = score_user_num;
        }

        public void setMy_score(String my_score) {
            this.my_score = my_score;
        }

        public int getMonth_ticket_num() {
            return month_ticket_num;
        }

        public void setMonth_ticket_num(int month_ticket_num) {
            this.month_ticket_num = month_ticket_num;
        }

        public List<NovelModel> getOther_books() {
            return other_books;
        }

        public void setOther_books(List<NovelModel> other_books) {
            this.other_books = other_books;
        }

        public String getNew_section() {
            return new_section;
        }

        public void setNew_section(String new_section) {
            this.new_section = new_section;
        }

        public String getNew_seciton_time() {
            return new_seciton_time;
        }

        public void setNew_seciton_time(String new_seciton_time) {
            this.new_seciton_time = new_seciton_time;
        }

        public int getIs_score() {
            return is_score;
        }

        public void setIs_score(int is_score) {
            this.is_score = is_score;
        }

        public int getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(int author_id) {
            this.author_id = author_id;
        }

        public String getAuthor_avatar() {
            return author_avatar;
        }

        public void setAuthor_avatar(String author_avatar) {
            this.author_avatar = author_avatar;
        }

        public double getAuthor_total_words() {
            return author_total_words;
        }

        public void setAuthor_total_words(double author_total_words) {
            this.author_total_words = author_total_words;
        }

        public int getIs_follow_author() {
            return is_follow_author;
        }

        public void setIs_follow_author(int is_follow_author) {
            this.is_follow_author = is_follow_author;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getBook_label() {
            return book_label;
        }

        public void setBook_label(String book_label) {
            this.book_label = book_label;
        }

        public String getSerial_status() {
            return serial_status;
        }

        public void setSerial_status(String serial_status) {
            this.serial_status = serial_status;
        }

        public String getTotal_words() {
            return total_words;
        }

        public void setTotal_words(String total_words) {
            this.total_words = total_words;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }

    /**
     * Inner (non-static) class: every instance keeps a hidden reference to an enclosing
     * NovelDetailModel, so ordinary Java code can only create one from an existing outer object,
     * as outer.new ScoreInfo().
     */
    public class ScoreInfo{
        private int total_user_num;
        /**
         * Keys are whatever the filler supplies; get on a missing key returns null, and unboxing
         * that null into an int throws a NullPointerException.
         */
        private Map<String,Integer> ladder_user_num;

        public int getTotal_user_num() {
            return total_user_num;
        }

        public void setTotal_user_num(int total_user_num) {
            this.total_user_num = total_user_num;
        }

        public Map<String, Integer> getLadder_user_num() {
            return ladder_user_num;
        }

        public void setLadder_user_num(Map<String, Integer> ladder_user_num) {
            this.ladder_user_num = ladder_user_num;
        }
    }
}
