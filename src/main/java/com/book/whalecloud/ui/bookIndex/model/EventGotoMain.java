package com.book.whalecloud.ui.bookIndex.model;

/**
 * @desc event 跳转首页
 */
public class EventGotoMain {
}
