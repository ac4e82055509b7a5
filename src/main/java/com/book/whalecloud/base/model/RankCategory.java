/*
 * Read-only id and name of one ranking category, with getters and no setters.
 */
package com.book.whalecloud.base.model;

/**
 * One ranking category.
 */
public class RankCategory {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
