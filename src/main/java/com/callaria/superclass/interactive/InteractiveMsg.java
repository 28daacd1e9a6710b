/*
 * Gson model of a key/value message. The value is kept as a raw JsonObject so the caller can parse
 * it according to the key.
 */
package com.callaria.superclass.interactive;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class InteractiveMsg {
    @SerializedName("key")
    private String mKey;

    @SerializedName("value")
    private JsonObject mValue;

    public String getKey() {
        return mKey;
    }

    public JsonObject getValue() {
        return mValue;
    }

    /**
     * Gson model of a user's title, icon URL, praise text, streak count and status text. The JSON
     * name successiveHitTimes maps to mRightTimes and statusMsgs maps to mSummary. A missing
     * successiveHitTimes stays 0.
     */
    public static class UserTitleInfo {
        @SerializedName("title")
        private String mTitle;

        @SerializedName("titleUrl")
        private String mTitleIconUrl;

        @SerializedName("praiseMessage")
        private String mPraiseMessage;

        @SerializedName("successiveHitTimes")
        private int mRightTimes;

        @SerializedName("statusMsgs")
        private String mSummary;

        public String getPraiseMessage() {
            return mPraiseMessage;
        }

        public int getRightTimes() {
            return mRightTimes;
        }

        public String getSummary() {
            return mSummary;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getTitleIconUrl() {
            return mTitleIconUrl;
        }
    }
}
