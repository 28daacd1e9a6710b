/*
 * Gson model of a finished or running PK fight: each side's coins, avatar URL and teacher name,
 * plus whether the fight ended and whether there was a rival. getPkResult derives win, loss or
 * draw from the two coin counts.
 */
package com.callaria.superclass.pk;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PKFightResult implements Serializable {
    private static final long serialVersionUID = 1225722615689836975L;
    /**
     * Values returned by getPkResult; it never returns 2. It returns -1 while the fight is
     * unfinished or a side is missing.
     */
    public static final int WIN_SELF = 0;//胜利
    public static final int WIN_OPPONENT = 1;//失败
    public static final int DOGFALL = 3;//平局
    @SerializedName("myPKInfo")
    @Nullable
    private PKInfo mSelfPKInfo;// pk对战信息
    @SerializedName("rivalPKInfo")
    @Nullable
    private PKInfo mRivalPKInfo;// pk对战信息
    /**
     * Left false when the field is absent from the JSON.
     */
    @SerializedName("finish")
    private boolean isFinished;
    @SerializedName("hasRival")
    private boolean hasOpponent;

    public boolean isNoneOpponent() {
        return !hasOpponent;
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * For example, a finished fight with self 120.5 and rival 98 gives 0, 50 against 50 gives 3,
     * and an unfinished fight gives -1 whatever the coins.
     */
    public int getPkResult() {
        int result = -1;
        if (isFinished) {
            // If either side's info is null, the result stays -1 even when the fight is finished.
            if (mSelfPKInfo != null && mRivalPKInfo != null) {
                if (mSelfPKInfo.getCoinCount() > mRivalPKInfo.getCoinCount()) {
                    result = 0;
                } else if (mSelfPKInfo.getCoinCount() < mRivalPKInfo.getCoinCount()) {
                    result = 1;
                } else {
                    result = 3;
                }
            }
        }
        return result;
    }

    @Nullable
    public PKInfo getSelfPKInfo() {
        return mSelfPKInfo;
    }

    @Nullable
    public PKInfo getRivalPKInfo() {
        return mRivalPKInfo;
    }

    public static final class PKInfo implements Serializable {
        private static final long serialVersionUID = 6004256043442183769L;
        @SerializedName("coin")
        private float mCoinCount;
        @SerializedName("avatarUrl")
        @Nullable
        private String mAvatarUrl;
        @SerializedName("teacherName")
        @Nullable
        private String mTeacherName;

        public float getCoinCount() {
            return mCoinCount;
        }

        @Nullable
        public String getAvatarUrl() {
            return mAvatarUrl;
        }

        @Nullable
        public String getTeacherName() {
            return mTeacherName;
        }
    }
}
