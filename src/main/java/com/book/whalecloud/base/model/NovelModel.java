/*
 * Describes one novel as a flat, serializable record, the same type NovelDetailModel.Data uses for
 * its related-books list. Next to the book data it carries select and open_swipe booleans and page
 * and top_time ints, set on the same object. Every member is a plain field with a getter and
 * setter, and no method derives one value from another.
 */
package com.book.whalecloud.base.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or retyping a field changes it and stops older serialized data from being read
 * back. Every field is a primitive or String, so nothing more is needed to serialize it.
 */
public class NovelModel implements Serializable {

    private int id;
    private String name;
    private String cover_image;
    private String author;
    private int author_id;
    /**
     * is_back, is_vip and charge_type are int codes; no code here attaches meaning to any
     * particular value.
     */
    private int is_back;
    private int is_vip;
    private int charge_type;
    private String intro;
    private String score;
    /**
     * Click, collect and like each come as separate virtual_ and real_ counts, with total_ fields
     * further down. Nothing in this class adds them up, so total_click equals virtual_click +
     * real_click only if whoever sets them makes it so. total_far has no virtual_ or real_
     * counterpart.
     */
    private int virtual_click;
    private int real_click;
    private int virtual_collect;
    private int real_collect;
    private int virtual_like;
    private int real_like;
    private int total_click;
    private int total_like;
    private int total_far;
    /**
     * A double here, whereas NovelDetailModel.Data.total_words is a String.
     */
    private double total_words;
    private String book_label;
    private String serial_status;
    private String author_avatar;
    /**
     * Defaults to false on a new object; its getter is isSelect, not getSelect, and open_swipe
     * likewise uses isOpen_swipe.
     */
    private boolean select;
    /**
     * page and top_time are ints that read 0 until set.
     */
    private int page;
    private int top_time;
    private boolean open_swipe;//打开滑动删除

    public boolean isOpen_swipe() {
        return open_swipe;
    }

    public void setOpen_swipe(boolean open_swipe) {
        this.open_swipe = open_swipe;
    }

    public int getTop_time() {
        return top_time;
    }

    public void setTop_time(int top_time) {
        this.top_time = top_time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getSerial_status() {
        return serial_status;
    }

    public void setSerial_status(String serial_status) {
        this.serial_status = serial_status;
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

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public int getIs_back() {
        return is_back;
    }

    public void setIs_back(int is_back) {
        this.is_back = is_back;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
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

    public int getVirtual_click() {
        return virtual_click;
    }

    public void setVirtual_click(int virtual_click) {
        this.virtual_click = virtual_click;
    }

    public int getReal_click() {
        return real_click;
    }

    public void setReal_click(int real_click) {
        this.real_click = real_click;
    }

    public int getVirtual_collect() {
        return virtual_collect;
    }

    public void setVirtual_collect(int virtual_collect) {
        this.virtual_collect = virtual_collect;
    }

    public int getReal_collect() {
        return real_collect;
    }

    public void setReal_collect(int real_collect) {
        this.real_collect = real_collect;
    }

    public int getVirtual_like() {
        return virtual_like;
    }

    public void setVirtual_like(int virtual_like) {
        this.virtual_like = virtual_like;
    }

    public int getReal_like() {
        return real_like;
    }

    public void setReal_like(int real_like) {
        this.real_like = real_like;
    }

    public int getTotal_click() {
        return total_click;
    }

    public void setTotal_click(int total_click) {
        this.total_click = total_click;
    }

    public int getTotal_far() {
        return total_far;
    }

    public void setTotal_far(int total_far) {
        this.total_far = total_far;
    }

    public double getTotal_words() {
        return total_words;
    }

    public void setTotal_words(double total_words) {
        this.total_words = total_words;
    }

    public int getTotal_like() {
        return total_like;
    }

    public void setTotal_like(int total_like) {
        this.total_like = total_like;
    }

    public String getBook_label() {
        return book_label;
    }

    public void setBook_label(String book_label) {
        this.book_label = book_label;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }
}
