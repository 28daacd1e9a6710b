/*
 * Message payload from which PBMessageModel reads type, key, url, width and height.
 */
package com.zenberix.pbvm.models;

public class PBMsgDataModel {
    public String type;
    public String key;
    public String url;
    public int width;
    public int height;
    public String text;
    public String title;
    public boolean isDanmaku;
}
