package com.book.whalecloud.base.model;

/**
 * One gift of the gift list; price is in coins per piece.
 */
public class GiftItem {

    private int id;
    private String name;
    private int price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
