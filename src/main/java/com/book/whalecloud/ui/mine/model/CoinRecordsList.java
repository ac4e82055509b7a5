/*
 * Read-only holder for a page of coin records; each record carries a type that selects its row
 * layout in a multi-type list adapter.
 */
package com.book.whalecloud.ui.mine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the coin history.
 */
public class CoinRecordsList {

    private List<CoinItem> data;
    /**
     * Highest page number; a caller can stop loading more once the page it asked for reaches this.
     */
    private int last_page;

    public List<CoinItem> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    /**
     * type 1: coins got (book_coins, title, name, cre_time); type 2: coins spent (pay_money,
     * goods_name, pay_time).
     */
    public static class CoinItem implements MultiItemEntity {

        private int type;
        private int book_coins;
        private String title;
        private String name;
        private String cre_time;
        /**
         * Kept as text, not a number like book_coins.
         */
        private String pay_money;
        private String goods_name;
        private String pay_time;

        /**
         * The multi-item adapter reads this to pick a layout, so each type value needs a layout
         * registered for it.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public int getBook_coins() {
            return book_coins;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getCre_time() {
            return cre_time;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPay_time() {
            return pay_time;
        }
    }
}
