package com.book.whalecloud.ui.book.model;

/**
 * One banner: its image, whether it is hidden (display_id 2) and its link (content, a URL).
 */
public class BookIndexNew {

    private String img_url;
    private int display_id;
    private String content;

    public String getImg_url() {
        return img_url;
    }

    public int getDisplay_id() {
        return display_id;
    }

    public String getContent() {
        return content;
    }
}
