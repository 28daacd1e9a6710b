/*
 * One team member as parsed from JSON by Gson, using the keys named in each SerializedName: name,
 * id, avatar, contribution count, and flags for the current user and MVP.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PkStudentInfo implements Serializable {

    @SerializedName("userName")
    private String mName = "小明";
    @SerializedName("userId")
    private String mUserId;
    @SerializedName("avatarUrl")
    private String mAvatarUrl;
    @SerializedName("contribution")
    private int mContributions;
    @SerializedName("isMe")
    private boolean isSelf;
    @SerializedName("isMvp")
    private boolean isMvp;

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public int getContributions() {
        return mContributions;
    }

    public String getName() {
        return mName;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public boolean isMvp() {
        return isMvp;
    }
}
