package com.zenberix.wzzbvideoplayer.bean;

import java.io.Serializable;

/**
 * What the player needs to fetch one playback video: its entity (number, type, partner, sign),
 * the session, and for a local file its path / video id.
 */
public class WzzbVideoParams implements Serializable {
    public String entityNumber;
    public String entityType;
    public String sign;
    public String isEncrypted;
    public String partnerId;
    public boolean isOffline;
    public String sessionId;
    public String userNumber;
    public String path;
    public String vid;
    public String roomNumber;
}
