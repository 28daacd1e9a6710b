/*
 * Progress of a group order shown after payment: places left, end time in seconds, group number,
 * status, and the nicknames and avatars of users who joined.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaySuccessGroupOrderModel {

    public static int CHIEF = 1;

    public static final int GROUP_ORDER_PROGRESSING = 1;
    public int left;
    @SerializedName("end_time_in_second")
    public long endTimeInSecond;
    @SerializedName("group_number")
    public String groupNumber;
    /**
     * Status 1 matches GROUP_ORDER_PROGRESSING; no other status value has a constant here.
     */
    @SerializedName("group_status")
    public int status; // 1:进行中
    @SerializedName("joined_user")
    public List<JoinedUser> joinedUser;

    public static class JoinedUser {
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("avarator_url")
        public String avaratorUrl;
    }
}
