/*
 * Plain Serializable bean of video parameters with getters and setters and no logic; it carries no
 * annotations, unlike PlaybackDetail.
 */
package com.callaria.superclass.materials.bean;

import java.io.Serializable;

public class VideoParamsData implements Serializable {

    private String expiresIn;
    /**
     * isEncrypted, userRole and ver are ints and read as 0 until set, while the String fields read
     * as null.
     */
    private int isEncrypted;
    /**
     * lessonId has a getter but no setter, so it keeps null unless filled through reflection-based
     * mapping or deserialization.
     */
    private String lessonId;
    /**
     * partnerId is a String here but a long in PlaybackDetail, so copying between the two needs
     * parsing, which fails on non-numeric text.
     */
    private String partnerId;
    private String sign;
    private String timestamp;
    private String userNumber;
    private int userRole;
    private int ver;
    private String vid;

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
