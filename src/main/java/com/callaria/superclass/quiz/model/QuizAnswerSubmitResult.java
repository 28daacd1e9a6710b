/*
 * Gson model of the reply to an answer submission: message texts, coins, a result code, best and
 * actual durations, a teacher icon, status arrays and the continuous-correct count. The nested
 * userShowInfo object is read only through two getters that fall back to an empty string, and
 * showTitle is exposed only as a yes/no flag.
 */
package com.callaria.superclass.quiz.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class QuizAnswerSubmitResult {

    @SerializedName("showMsg")
    private String mShowMessage;
    @SerializedName("coins")
    private int mCoins;
    @SerializedName("praiseMessage")
    private String mPraiseMessage;
    @SerializedName("result")
    private String mResultCode;
    /**
     * Mapped from bestDuration, but the getter keeps the getDestDuration name.
     */
    @SerializedName("bestDuration")
    private long mDestDuration;
    @SerializedName("duration")
    private long mDuration;
    @SerializedName("teacherIcon")
    private String mTeacherIcon;
    /**
     * statusList and statusMsgs come back as the arrays Gson built, or null when the keys are
     * absent from the JSON.
     */
    @SerializedName("statusList")
    private int[] mRightTimes;
    @SerializedName("statusMsgs")
    private String[] mRightTimesMsg;
    @SerializedName("userShowInfo")
    private UserInfo mUserInfo;
    @SerializedName("showTitle")
    private String showTitle;
    @SerializedName("continuousCorrectTimes")
    private int mContinuousRightTimes;

    public int getCoins() {
        return mCoins;
    }

    public int getContinuousRightTimes() {
        return mContinuousRightTimes;
    }

    public long getDestDuration() {
        return mDestDuration;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getPraiseMessage() {
        return mPraiseMessage;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public int[] getRightTimes() {
        return mRightTimes;
    }

    public String[] getRightTimesMsg() {
        return mRightTimesMsg;
    }

    public String getShowMessage() {
        return mShowMessage;
    }

    public String getTeacherIcon() {
        return mTeacherIcon;
    }

    /**
     * Returns "" rather than null when userShowInfo is missing, but the title can still be null if
     * the nested object lacks it.
     */
    public String getUserContinueRightTitle() {
        return (null == mUserInfo) ? "" : mUserInfo.getTitle();
    }

    public String getUserContinueRightTitleIcon() {
        return (null == mUserInfo) ? "" : mUserInfo.getTitleIconUrl();
    }

    /**
     * True only when showTitle is non-null and non-empty; its content is not otherwise read.
     */
    public boolean isShowTitle() {
        return !TextUtils.isEmpty(showTitle);
    }

    public static class UserInfo {
        @SerializedName("title")
        private String mTitle;
        @SerializedName("titleUrl")
        private String mTitleIconUrl;

        public String getTitle() {
            return mTitle;
        }

        public String getTitleIconUrl() {
            return mTitleIconUrl;
        }
    }
}
