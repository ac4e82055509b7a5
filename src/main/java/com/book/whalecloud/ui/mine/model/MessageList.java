/*
 * Holder for a page of messages and the last page number, with getters only.
 */
package com.book.whalecloud.ui.mine.model;

import java.util.List;

/**
 * One page of the reader's messages.
 */
public class MessageList {

    private List<MessageItem> data;
    /**
     * The final page number, for deciding when to stop paging.
     */
    private int last_page;

    public List<MessageItem> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    /**
     * type 1: platform notice, 2: system message.
     */
    public static class MessageItem {

        private String content;
        private String create_at;
        /**
         * Read with a plain getter; unlike the coin and ticket items, this class does not
         * implement MultiItemEntity.
         */
        private int type;

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getType() {
            return type;
        }
    }
}
