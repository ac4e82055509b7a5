package com.book.whalecloud.ui.bookIndex.model;

/**
 * @desc event 显示登录界面
 */
public class EventShowLogin {
}
