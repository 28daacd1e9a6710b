/*
 * Pairs the Gson-mapped PkTeamInfo for the user's own team with the one for the rival team; either
 * is null if its key is absent from the JSON.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

public class PkTeamMatchInfo {
    /**
     * 自己组信息
     */
    @SerializedName("groupInfo")
    private PkTeamInfo mSelfTeam;
    /**
     * 对方组信息
     */
    @SerializedName("rivalGroupInfo")
    private PkTeamInfo mOpponentTeam;

    public PkTeamInfo getOpponentTeam() {
        return mOpponentTeam;
    }

    public PkTeamInfo getSelfTeam() {
        return mSelfTeam;
    }
}
