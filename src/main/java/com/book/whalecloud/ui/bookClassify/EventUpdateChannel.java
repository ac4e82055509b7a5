package com.book.whalecloud.ui.bookClassify;

/**
 * Event: the category filter changed. channel is "" (all), one id, or ids joined by commas.
 */
public class EventUpdateChannel {

    private String channel;

    public EventUpdateChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
