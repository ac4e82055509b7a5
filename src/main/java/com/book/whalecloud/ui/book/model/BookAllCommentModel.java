package com.book.whalecloud.ui.book.model;

import com.book.whalecloud.base.model.BaseModel;

import java.util.List;

/**
 * Answer without the Result envelope: code and msg sit beside data.
 */
public class BookAllCommentModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Comment count per paragraph of the chapter; the index is the paragraph index.
         */
        private List<Integer> paragraph_review_nums;

        public List<Integer> getParagraph_review_nums() {
            return paragraph_review_nums;
        }
    }
}
