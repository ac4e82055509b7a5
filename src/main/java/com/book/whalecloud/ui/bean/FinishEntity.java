package com.book.whalecloud.ui.bean;

/**
 * Event: the login finished, so the login screens close.
 */
public class FinishEntity {

    public FinishEntity() {
    }
}
