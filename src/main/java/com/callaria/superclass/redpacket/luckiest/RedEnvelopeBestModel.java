/*
 * Holds the best-luck result Gson reads from the tiny-team request; an absent coins field leaves
 * the primitive int at zero.
 */
package com.callaria.superclass.redpacket.luckiest;

import com.google.gson.annotations.SerializedName;

public class RedEnvelopeBestModel {
    //领取最佳手气的用户姓名
    @SerializedName("studentName")
    public String studentName;
    //领取最佳手气的用户头像
    @SerializedName("studentIcon")
    public String studentIcon;
    //领取最佳手气的用户所得数量
    @SerializedName("coins")
    public int coins;
    //班组数字编号
    @SerializedName("subclazzTeamNumber")
    public String subclazzTeamNumber;
}
