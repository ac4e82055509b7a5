package com.book.whalecloud.ui.bean;

/**
 * Tap on a third-party login icon of the one-tap login page; type is "qq" or "wx".
 */
public interface FastLoginCallBack {

    void type(String type);
}
