/*
 * Plain holder with no logic: user, title, content, label, room and session fields plus two long
 * values, with isDov starting false.
 */
package com.zenberix.livecore.models;

import java.util.List;

public class LPDotInfo {
    public boolean isDov = false;
    public String userNumber;
    public String title;
    public String titleType;
    public String content;
    public long dovSecond;
    public long dis;
    public String partnerId;
    public List<String> labels;
    public long roomId;
    public String sessionId;
}
