/*
 * Gson-mapped outcome of one task PK: the result code, both teams' PkTeamInfo, the quiz id exposed
 * as the task id, and the list of contributing members.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TaskPkResult implements Serializable {
    public static final int RESULT_WIN = 1;
    public static final int RESULT_EQUAL = 2;
    public static final int RESULT_FAIL = 3;

    @SerializedName("pkResult")
    private int mResult;
    @SerializedName("myGroupInfo")
    private PkTeamInfo mSelfTeamInfo;
    @SerializedName("pkGroupInfo")
    private PkTeamInfo mOpponentTeamInfo;

    @SerializedName("quizId")
    private String mTaskId;
    /**
     * 答题中的贡献之星学生团员
     */
    @SerializedName("starOfContributions")
    private List<PkStudentInfo> mContributionMembers;

    public List<PkStudentInfo> getContributionMembers() {
        return mContributionMembers;
    }

    public PkTeamInfo getOpponentTeamInfo() {
        return mOpponentTeamInfo;
    }

    public int getResult() {
        return mResult;
    }

    public PkTeamInfo getSelfTeamInfo() {
        return mSelfTeamInfo;
    }

    public String getTaskId() {
        return mTaskId;
    }

    /**
     * isWin and isFail each test a single code. A draw (2), or any other value such as 0 when
     * pkResult is missing, makes both return false.
     */
    public boolean isFail() {
        return RESULT_FAIL == mResult;
    }

    public boolean isWin() {
        return RESULT_WIN == mResult;
    }
}
