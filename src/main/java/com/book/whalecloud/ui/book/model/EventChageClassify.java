/*
 * Carries one lable string, set through the one-argument constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package com.book.whalecloud.ui.book.model;

public class EventChageClassify {


    private String lable;

    public String getLable() {
        return lable;
    }

    public EventChageClassify(String lable) {
        this.lable = lable;
    }


    public EventChageClassify() {
    }

    public void setLable(String lable) {
        this.lable = lable;
    }
}
