/*
 * Gson model of a final PK result that adds to TaskPkResult a flag for showing the achievement,
 * the user's current group info and a promotion tip text, each exposed read-only.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

public class FinallyPkResult extends TaskPkResult {
    /**
     * 是否显示成就类型
     */
    @SerializedName("isShowAchievement")
    private boolean isShowAchievement;

    @SerializedName("currentMyGroupInfo")
    private PkTeamInfo mCurrentSelfTeamInfo;

    /**
     * 升级的提示
     */
    @SerializedName("promotionTips")
    private String mLevelUpDesc;

    public PkTeamInfo getCurrentSelfTeamInfo() {
        return mCurrentSelfTeamInfo;
    }

    public String getLevelUpDesc() {
        return mLevelUpDesc;
    }

    public boolean isShowAchievement() {
        return isShowAchievement;
    }
}
