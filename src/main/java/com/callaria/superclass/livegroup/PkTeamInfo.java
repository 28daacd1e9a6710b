/*
 * Holds one team's PK data, filled from JSON through the Gson names on its fields, and turns the
 * numeric group rank into a level object. getLevel maps mTeamLevel through LEVEL_TYPE to a type
 * code and asks the PkLevelFactory singleton for the matching BaseLevel, so the rank must be set
 * before getLevel is called.
 */
package com.callaria.superclass.livegroup;

import android.util.SparseIntArray;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PkTeamInfo implements Serializable {

    /**
     * Read-only after the static block and shared by every instance.
     */
    private static final SparseIntArray LEVEL_TYPE = new SparseIntArray();

    private static final int LEVEL_TYPE_BRONZE = 1;
    private static final int LEVEL_TYPE_SILVER = 2;
    private static final int LEVEL_TYPE_GOLD = 3;

    static {
        LEVEL_TYPE.put(LEVEL_TYPE_BRONZE, 256);
        LEVEL_TYPE.put(LEVEL_TYPE_SILVER, 257);
        LEVEL_TYPE.put(LEVEL_TYPE_GOLD, 272);
    }

    /**
     * 组名字
     */
    @SerializedName("groupName")
    private String mName;
    /**
     * 组头像
     */
    @SerializedName("groupIconUrl")
    private String mIconUrl;
    /**
     * 组团队号
     */
    @SerializedName("groupNumber")
    private String mTeamNumber;
    /**
     * 所属班级名称
     */
    @SerializedName("subClazzName")
    private String mSubClassName;
    /**
     * 组能量
     */
    @SerializedName("groupScore")
    private int mEnergies;
    /**
     * 组星级
     */
    @SerializedName("groupStar")
    private int mTeamLevelStar;
    /**
     * 组等级
     */
    @SerializedName("groupRank")
    private int mTeamLevel;

    public int getEnergies() {
        return mEnergies;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public BaseLevel getLevel() {
        return PkLevelFactory.getInstance().createPkLevel(getLevelType());
    }

    public int getLevelType() {
        // Any rank missing from the table falls back to 256, the same type as rank 1. A rank of 4,
        // or 0 when groupRank is absent from the JSON, therefore gives 256.
        return LEVEL_TYPE.get(mTeamLevel, 256);
    }

    public String getName() {
        return mName;
    }

    public String getSubClassName() {
        return mSubClassName;
    }

    public int getTeamLevel() {
        return mTeamLevel;
    }

    public int getTeamLevelStar() {
        return mTeamLevelStar;
    }

    public String getTeamNumber() {
        return mTeamNumber;
    }
}
