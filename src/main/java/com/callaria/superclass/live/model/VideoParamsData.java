/*
 * Carries the parameters for a video session: video and lesson ids, a partner id, the user's
 * number and role, a signature with timestamp and expiry, an encryption flag and a version. It
 * extends ContractBase and exposes each field through plain getters and setters, with no checks or
 * derived values.
 */
package com.callaria.superclass.live.model;

import com.callaria.superclass.network.model.ContractBase;

import java.io.Serializable;

public class VideoParamsData extends ContractBase implements Serializable {
    private String expiresIn;
    /**
     * Stored as an int, not a boolean; this class does not interpret its values.
     */
    private int isEncrypted;
    private String partnerId;
    /**
     * The signature, timestamp and expiry are kept as strings and are never validated or compared
     * here.
     */
    private String sign;
    private String timestamp;
    private String userNumber;

    /**
     * A plain int with no named role codes in this class.
     */
    private int userRole;
    private int ver;
    private String vid;
    private String lessonId;

    public String getExpiresIn() {
        return expiresIn;
    }

    public int getIsEncrypted() {
        return isEncrypted;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public int getUserRole() {
        return userRole;
    }

    public int getVer() {
        return ver;
    }

    public String getVid() {
        return vid;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setIsEncrypted(int isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
