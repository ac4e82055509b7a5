/*
 * Plain holder for a response whose data object carries three NovelModel lists: update_top,
 * vip_data and main_recommend. All of them are read and written through getters and setters. A
 * list that was never set reads as null.
 */
package com.book.whalecloud.ui.bookIndex.model;

import com.book.whalecloud.base.model.NovelModel;

import java.util.List;

public class IndexMainSecModel {

    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is an inner, non-static class. Each instance belongs to an enclosing
     * IndexMainSecModel, and creating one needs an outer instance.
     */
    public class DataBean {
        private List<NovelModel> update_top;
        private List<NovelModel> vip_data;
        private List<NovelModel> main_recommend;

        public List<NovelModel> getUpdate_top() {
            return update_top;
        }

        public void setUpdate_top(List<NovelModel> update_top) {
            this.update_top = update_top;
        }

        public List<NovelModel> getVip_data() {
            return vip_data;
        }

        public void setVip_data(List<NovelModel> vip_data) {
            this.vip_data = vip_data;
        }

        public List<NovelModel> getMain_recommend() {
            return main_recommend;
        }

        public void setMain_recommend(List<NovelModel> main_recommend) {
            this.main_recommend = main_recommend;
        }
    }
}
