/*
 * Read-only holder for one ranking entry. The snake_case fields have getters and no setters, so
 * they can only be filled by setting the fields directly, as reflection-based JSON binding does.
 * total_words is kept as a String, not a number.
 */
package com.book.whalecloud.base.model;

/**
 * One book of a ranking list. total_words is text, shown with a 万字 suffix.
 */
public class RankItem {

    private int id;
    private String name;
    private String cover_image;
    private String author;
    private String author_avatar;
    private String book_label;
    private String total_words;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getBook_label() {
        return book_label;
    }

    public String getTotal_words() {
        return total_words;
    }
}
