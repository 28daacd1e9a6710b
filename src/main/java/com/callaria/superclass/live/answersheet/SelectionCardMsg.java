/*
 * Gson model of a selection card message: a key plus its value kept as a raw JsonObject, so a
 * handler can parse the value by key. UserTitleInfo holds a title, icon URL, status lines, praise
 * text and a count of consecutive correct answers.
 */
package com.callaria.superclass.live.answersheet;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectionCardMsg {
    @SerializedName("key")
    private String mKey;

    /**
     * Left as a JSON tree, with no fixed type applied.
     */
    @SerializedName("value")
    private JsonObject mValue;

    public String getKey() {
        return this.mKey;
    }

    public JsonObject getValue() {
        return this.mValue;
    }

    public static class UserTitleInfo {
        @SerializedName("titleUrl")
        private String mTitleIconUrl;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("statusMsgs")
        private List<String> mSummary;
        @SerializedName("praiseMessage")
        private String mPraiseMessage;
        /**
         * Filled from continuousCorrectTimes; 0 when absent.
         */
        @SerializedName("continuousCorrectTimes")
        private int mRightTimes;

        public String getPraiseMessage() {
            return mPraiseMessage;
        }

        public int getRightTimes() {
            return mRightTimes;
        }

        public List<String> getSummary() {
            return mSummary;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getTitleIconUrl() {
            return mTitleIconUrl;
        }

        /**
         * True only when every field is absent and the count is 0, so a payload holding just
         * continuousCorrectTimes 0 still counts as empty.
         */
        public boolean isEmpty() {
            return this.mTitle == null
                    && this.mTitleIconUrl == null
                    && this.mSummary == null
                    && this.mPraiseMessage == null
                    && this.mRightTimes == 0;
        }
    }
}
