package com.book.whalecloud.ui.book.model;

/**
 * Event: a comment was tapped, so the next message replies to its author.
 */
public class EventClickComment {

    private int user_id;
    private String user_name;
    private int comment_id;

    public EventClickComment(int user_id, String user_name, int comment_id) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.comment_id = comment_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getComment_id() {
        return comment_id;
    }
}
