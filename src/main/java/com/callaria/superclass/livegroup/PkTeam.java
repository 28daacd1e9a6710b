/*
 * One team as returned by the team info request: its member list and its group info, filled by
 * Gson from studentInfoList and groupInfo.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PkTeam {

    @SerializedName("studentInfoList")
    private List<PkStudentInfo> mMembers;

    @SerializedName("groupInfo")
    private PkTeamInfo mPkTeamInfo;

    public List<PkStudentInfo> getMembers() {
        return mMembers;
    }

    public PkTeamInfo getPkTeamInfo() {
        return mPkTeamInfo;
    }

}
