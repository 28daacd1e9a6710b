/*
 * Describes a request for the detail of one quiz item. The inner Builder gathers the user, lesson,
 * item, room and sub-room ids plus a live flag, and build() passes the builder to the private
 * constructor, which copies each value and turns the flag into the type string. Because the
 * constructor is private and there are no setters, a Builder is the only way to create one, and
 * its fields don't change after build.
 */
package com.callaria.superclass.quiz.request;

import com.google.gson.annotations.SerializedName;

public class QuizItemDetailRequestHolder {
    //用户id	TRUE STRING
    @SerializedName("userNumber")
    private String mUserNumber;
    //课节id	TRUE STRING
    @SerializedName("lessonId")
    private String mLessonId;
    //题目id	TRUE STRING
    @SerializedName("quizItemId")
    private String mQuizItemId;
    //直播间号	TRUE STRING
    @SerializedName("roomNumber")
    private String mRoomNumber;
    //子直播间号	TRUE STRING
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;
    //回放课直播课标注(直播，回放)
    @SerializedName("type")
    private String mType;

    /**
     * Values are read from the builder once, so later changes to the builder don't reach this
     * object. mIsLiving true gives "live", false gives "playback".
     */
    private QuizItemDetailRequestHolder(Builder builder) {
        mUserNumber = builder.mUserNumber;
        mLessonId = builder.mLessonId;
        mQuizItemId = builder.mQuizItemId;
        mRoomNumber = builder.mRoomNumber;
        mSubRoomNumber = builder.mSubRoomNumber;
        mType = builder.mIsLiving ? "live" : "playback";
    }

    public static class Builder {
        private String mUserNumber;
        private String mLessonId;
        private String mQuizItemId;
        private String mRoomNumber;
        private String mSubRoomNumber;
        /**
         * This defaults to false, so a builder whose isLiving is never called produces the type
         * "playback".
         */
        private boolean mIsLiving = false;

        public Builder setUserNumber(String userNumber) {
            mUserNumber = userNumber;
            return this;
        }

        public Builder setLessonId(String lessonId) {
            mLessonId = lessonId;
            return this;
        }

        public Builder setQuizItemId(String quizItemId) {
            mQuizItemId = quizItemId;
            return this;
        }

        public Builder setRoomNumber(String roomNumber) {
            mRoomNumber = roomNumber;
            return this;
        }

        public Builder setSubRoomNumber(String subRoomNumber) {
            mSubRoomNumber = subRoomNumber;
            return this;
        }

        public Builder isLiving(boolean isLiving) {
            mIsLiving = isLiving;
            return this;
        }

        /**
         * Each call creates a new, separate request from the builder's current values, so one
         * builder can produce several requests.
         */
        public QuizItemDetailRequestHolder build() {
            return new QuizItemDetailRequestHolder(this);
        }
    }
}
