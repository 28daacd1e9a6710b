/*
 * Gson model for a rank board response: a list of contributor rows plus the requesting student's
 * own row, both of the nested item type, which is Serializable too.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveGroupRankListData implements Serializable {

    @SerializedName("contributorList")
    public List<RankListItem> rankList;

    @SerializedName("studentContributor")
    public RankListItem selfRankInfo;

    /**
     * One contributor row. The int and boolean fields fall back to 0 and false when the server
     * omits them, and the strings fall back to null.
     */
    public static class RankListItem implements Serializable {
        @SerializedName("avatarUrl")
        public String avatarUrl;

        @SerializedName("contribution")
        public int contribution;

        @SerializedName("isMe")
        public boolean isMe;

        @SerializedName("isMvp")
        public boolean isMvp;

        @SerializedName("rankOrder")
        public int rankOrder;

        @SerializedName("userName")
        public String userName;
    }
}
