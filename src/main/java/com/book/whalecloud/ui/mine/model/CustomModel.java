package com.book.whalecloud.ui.mine.model;

/**
 * An emoji: its tag, such as "[开心]", and its drawable.
 */
public class CustomModel {

    private String title;

    private int resId;

    public CustomModel(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }
}
