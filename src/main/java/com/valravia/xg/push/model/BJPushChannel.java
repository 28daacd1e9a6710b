package com.valravia.xg.push.model;

/**
 * A notification channel (Android 8+) the push module creates for one platform once it started:
 * its shown name, its id, an optional description and its NotificationManager importance.
 */
public class BJPushChannel {
    public String name;
    public String channelId;
    public String description;
    public int importance;

    public BJPushChannel(String name, String channelId, String description, int importance) {
        this.name = name;
        this.channelId = channelId;
        this.description = description;
        this.importance = importance;
    }
}
