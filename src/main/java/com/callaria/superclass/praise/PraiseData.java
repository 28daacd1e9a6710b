/*
 * Gson model for the data payload of a praise signal. It holds the praise number sent on to the
 * server, a hermes type string, and an integer praise type that callers match against the PRAISE_*
 * constants.
 */
package com.callaria.superclass.praise;

import com.google.gson.annotations.SerializedName;

public class PraiseData {
    public static final int PRAISE_ALL = 3;
    public static final int PRAISE_SECRET = 4;
    public static final int PRAISE_SECRET_ENCOURAGE = 5;
    public static final int PRAISE_ARRIVE_CLASS = 1;
    public static final int PRAISE_TYPE_LIVING_FINISHED = 8;
    private static final String NOT_HERMES = "-1";

    public static final String KEY_HERMES_TYPE_1V6 = "1";

    @SerializedName("praiseNumber")
    private String mPraiseNumber;
    @SerializedName("hermesType")
    private String mHermesType;
    @SerializedName("praiseType")
    private int mPraiseType;

    public String getHermesType() {
        return mHermesType;
    }

    public String getPraiseNumber() {
        return mPraiseNumber;
    }

    public int getPraiseType() {
        return mPraiseType;
    }

    /**
     * The constant is the receiver of equals, so a null hermes type also counts as hermes; only
     * "-1" does not.
     */
    public boolean isHermes() {
        return !NOT_HERMES.equals(mHermesType);
    }
}
