/*
 * Per-message data block: image width and height, title, key, type, url and a danmaku flag.
 */
package com.zenberix.livecore.models;

public class LPMessageDataModel {

    public int width;
    public int height;
    public String title;
    public String key;
    public String type;
    public boolean isDanmaku;
    public String url;

}
