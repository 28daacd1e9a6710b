/*
 * Gson model for extra profile fields such as links, a display flag, a real name and a
 * certification status. Each Java field name differs from its JSON key, which comes from
 * SerializedName.
 */
package com.callaria.superclass.common.account;

import com.google.gson.annotations.SerializedName;

public class ExtraProfileData {
    /**
     * Compare user_certification_status against this; Gson leaves that int at 0 when the key is
     * absent.
     */
    public static final int STATUS_USER_CERTIFICATION_CERTIFICATED = 1;

    @SerializedName("coinMallLink")
    public String coin_mall_link;

    @SerializedName("helpCenter")
    public String help_center;

    @SerializedName("profileProcessorShow")
    public boolean profileProcessorShow;

    @SerializedName("profileProcessorShowDesc")
    public String profileProcessorShowDesc;

    @SerializedName("realName")
    public String real_name;

    @SerializedName("userCertificationStatus")
    public int user_certification_status;
}
