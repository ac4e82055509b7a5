package com.book.whalecloud.ui.mine.model;

/**
 * 用户信息更新事件
 */
public class EventUpdateUserinfo {
}
