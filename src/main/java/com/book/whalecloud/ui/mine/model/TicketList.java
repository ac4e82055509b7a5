/*
 * Read-only holder for a page of month-ticket records; TicketItem's type picks its row layout in a
 * multi-type list adapter.
 */
package com.book.whalecloud.ui.mine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the month-ticket history.
 */
public class TicketList {

    private List<TicketItem> data;
    /**
     * Last page number, for stopping the paging.
     */
    private int last_page;

    public List<TicketItem> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    /**
     * type 1: tickets got, 2: tickets used. source_type 1 guaranteed, 2 from spending, 3 from
     * tipping.
     */
    public static class TicketItem implements MultiItemEntity {

        private int type;
        private int source_type;
        private int num;
        private String created_at;
        /**
         * Null when the record carries no book.
         */
        private Book book;

        /**
         * Returns type, so the adapter picks a row layout per got or used record.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public int getSource_type() {
            return source_type;
        }

        public int getNum() {
            return num;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Book getBook() {
            return book;
        }
    }

    /**
     * Only the book's name; separate from MineCommentsList.Book.
     */
    public static class Book {

        private String name;

        public String getName() {
            return name;
        }
    }
}
