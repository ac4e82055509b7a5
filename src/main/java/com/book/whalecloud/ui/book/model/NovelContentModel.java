package com.book.whalecloud.ui.book.model;

/**
 * One chapter as the reader receives it. Data is also the payload of bookQuery, where only the
 * prices are read.
 */
public class NovelContentModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Chapter text as HTML.
         */
        private String content;
        /**
         * Price of this chapter in coins.
         */
        private int coins;
        /**
         * Price of all chapters not bought yet, in coins.
         */
        private int all_subscribe_coins;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getAll_subscribe_coins() {
            return all_subscribe_coins;
        }

        public void setAll_subscribe_coins(int all_subscribe_coins) {
            this.all_subscribe_coins = all_subscribe_coins;
        }
    }
}
