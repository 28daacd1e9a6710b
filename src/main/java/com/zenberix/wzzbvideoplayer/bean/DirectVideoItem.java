package com.zenberix.wzzbvideoplayer.bean;

import java.io.Serializable;

/**
 * One part (before, in or after class) of a directly addressed playback: its CDN alternatives of
 * one stream, its duration (seconds), its session and room.
 */
public class DirectVideoItem implements Serializable {
    public String[] urls = new String[0];
    public int duration;
    public int sessionId;
    public String roomId;

    public int getSessionId() {
        return sessionId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Whether the part must be requested from the server first (it has no address yet).
     */
    public boolean needReq() {
        return urls == null || urls.length == 0;
    }
}
