/*
 * Carries a list of IndexMainModel.NoticeItem entries given to the constructor or setter. The
 * getter returns that same list reference, and the no-argument constructor leaves it null.
 */
package com.book.whalecloud.ui.book.model;

import com.book.whalecloud.ui.bookIndex.model.IndexMainModel;

import java.util.List;

public class EventNoticeMsg {

    private List<IndexMainModel.NoticeItem> list;

    public List<IndexMainModel.NoticeItem> getList() {
        return list;
    }

    public void setList(List<IndexMainModel.NoticeItem> list) {
        this.list = list;
    }

    public EventNoticeMsg(List<IndexMainModel.NoticeItem> list) {
        this.list = list;
    }

    public EventNoticeMsg() {
    }
}
