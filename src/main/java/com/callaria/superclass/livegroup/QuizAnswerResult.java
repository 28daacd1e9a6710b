/*
 * Carries the server's verdict on one quiz answer, mapped by Gson: answer status, summary message,
 * coins earned and held, energy, combo count and the title earned. Callers read the fields through
 * getters, while the raw status is exposed only through hasAward.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizAnswerResult implements Serializable {
    /**
     * Status codes as they arrive in answerStatus; hasAward treats -1 and 2 as no award.
     */
    private static final int RESULT_ERROR = -1;
    private static final int RESULT_SOME_RIGHT = 0;
    private static final int RESULT_ALL_RIGHT = 1;
    private static final int RESULT_NO_SUBMIT = 2;

    @SerializedName("answerStatus")
    private int mResult;
    @SerializedName("pointMsg")
    private String mSummary;
    @SerializedName("quizId")
    private String mQuizId;
    /**
     * 当前获得的金币数
     */
    @SerializedName("coin")
    private int mCoins;
    /**
     * 一共拥有金币数
     */
    @SerializedName("countCoin")
    private int mTotalCoins;
    /**
     * 能量值
     */
    @SerializedName("energy")
    private int mEnergies;
    /**
     * 是否达到传说称号
     */
    @SerializedName("legendary")
    private boolean mIsLegendary;
    /**
     * 连续答对次数
     */
    @SerializedName("combo")
    private int mContinuousRightCount;
    /**
     * 题目答对称号
     */
    @SerializedName("title")
    private String mUserTitle;
    /**
     * 题目答对称号图标地址
     */
    @SerializedName("titleUrl")
    private String mUserTitleIconUrl;

    public int getCoins() {
        return mCoins;
    }

    public int getContinuousRightCount() {
        return mContinuousRightCount;
    }

    public int getEnergies() {
        return mEnergies;
    }

    public String getQuizId() {
        return mQuizId;
    }

    public String getSummary() {
        return mSummary;
    }

    public int getTotalCoins() {
        return mTotalCoins;
    }

    public String getUserTitle() {
        return mUserTitle;
    }

    public String getUserTitleIconUrl() {
        return mUserTitleIconUrl;
    }

    /**
     * True only for status 0 or 1; -1, 2 and any other code give false. If answerStatus is missing
     * from the JSON the field stays 0, which counts as some right and so returns true.
     */
    public boolean hasAward() {
        return mResult == RESULT_ALL_RIGHT || mResult == RESULT_SOME_RIGHT;
    }

    public boolean isLegendary() {
        return mIsLegendary;
    }
}
