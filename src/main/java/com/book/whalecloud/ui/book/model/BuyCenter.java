/*
 * Parsed recharge catalogue in two lists; CoinItem and VIPItem share id, name, price and label,
 * and only coin packs add two coin counts.
 */
package com.book.whalecloud.ui.book.model;

import java.util.List;

/**
 * Recharge goods: coin packs (bookcoin) and VIP plans (viplist). goods_label 1 limited offer,
 * 2 hot, 3 recommended.
 */
public class BuyCenter {

    private List<CoinItem> bookcoin;
    private List<VIPItem> viplist;

    public List<CoinItem> getBookcoin() {
        return bookcoin;
    }

    public List<VIPItem> getViplist() {
        return viplist;
    }

    public static class CoinItem {

        private int id;
        private String goods_name;
        /**
         * Price is a string as received, so it can be shown without reformatting but must be
         * parsed before any arithmetic.
         */
        private String price;
        private int give_away_coins;
        private int book_coins;
        /**
         * Holds one of the label codes listed above; any other value, including the 0 an absent
         * key leaves, matches none of them.
         */
        private int goods_label;

        public int getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public int getGive_away_coins() {
            return give_away_coins;
        }

        public int getBook_coins() {
            return book_coins;
        }

        public int getGoods_label() {
            return goods_label;
        }
    }

    public static class VIPItem {

        private int id;
        private String goods_name;
        private String price;
        private int goods_label;

        public int getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public int getGoods_label() {
            return goods_label;
        }
    }
}
