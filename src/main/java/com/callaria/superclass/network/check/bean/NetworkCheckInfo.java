package com.callaria.superclass.network.check.bean;

/**
 * One row of the network check: the text of a check, and the tag of the row (later text of the
 * same tag is appended to it).
 */
public class NetworkCheckInfo {
    private final String tag;
    private String content;

    public NetworkCheckInfo(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
