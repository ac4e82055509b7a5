package com.book.whalecloud.ui.bookIndex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home page's top list: a header image (top) and a row of books (list). The getters are
 * camelCase, so the JSON keys are given with @SerializedName.
 */
public class TopListItem {

    @SerializedName("top")
    private TopDTO top;
    @SerializedName("list")
    private List<ListDTO> list;

    public TopDTO getTop() {
        return top;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class TopDTO {

        @SerializedName("cover_img")
        private String coverImg;

        public String getCoverImg() {
            return coverImg;
        }
    }

    public static class ListDTO {

        @SerializedName("id")
        private int id;
        @SerializedName("cover_image")
        private String coverImage;

        public int getId() {
            return id;
        }

        public String getCoverImage() {
            return coverImage;
        }
    }
}
