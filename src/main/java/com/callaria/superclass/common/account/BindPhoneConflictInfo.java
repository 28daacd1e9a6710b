/*
 * Gson model for a phone-binding conflict: the text to show, plus one ConflictAccountInfo for the
 * phone side and one for the WeChat side. Each field is filled from the JSON key named in its
 * SerializedName annotation.
 */
package com.callaria.superclass.common.account;

import com.google.gson.annotations.SerializedName;

public class BindPhoneConflictInfo {

    @SerializedName("conflictMobileInfo")
    public ConflictAccountInfo mobileInfo;

    @SerializedName("conflictText")
    public String conflictText;

    @SerializedName("conflictWeChatInfo")
    public ConflictAccountInfo wechatInfo;

    /**
     * Account summary for one side of the conflict. The times are kept as the strings received and
     * are not parsed here; a side whose key is missing stays null in the outer class.
     */
    public static class ConflictAccountInfo {

        @SerializedName("accountType")
        public int accountType;

        @SerializedName("currentAccountFlag")
        public boolean currentAccountFlag;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("lastLoginTime")
        public String lastLoginTime;

        @SerializedName("mobileEncryption")
        public String mobileEncryption;

        @SerializedName("nickName")
        public String nickName;

        @SerializedName("registerTime")
        public String registerTime;

        @SerializedName("userId")
        public String userId;

        public ConflictAccountInfo() {
        }
    }
}
