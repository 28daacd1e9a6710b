/*
 * Assembles a Gson-serializable report record of quiz, room, user and lesson ids, a report type
 * and a timestamp. Callers fill a Builder through chained setters, then build() hands it to the
 * private constructor. The constructor copies each value through the Builder's static getters and
 * stamps the current time. Count, device and device type cannot be set through the Builder and
 * keep their initial values. After build, only the single quiz item id can still be changed.
 */
package com.callaria.superclass.quiz.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizReportHolder {
    /**
     * Named codes for the type field; setReportType accepts any int and nothing checks it against
     * these.
     */
    public static final int REPORT_TYPE_INIT = 2;
    public static final int REPORT_TYPE_ANSWER = 3;
    public static final int REPORT_TYPE_ENTER = 8;
    @SerializedName("quizId")
    private String mQuizId;
    @SerializedName("quizItemId")
    private String mQuizItemId;
    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("userNumber")
    private String mUserNumber;
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;
    /**
     * Fixed defaults carried by every report: count 1, device "Android" and deviceType "1". No
     * setter on the holder or the Builder changes them.
     */
    @SerializedName("count")
    private int mCount = 1;
    @SerializedName("device")
    private String mDevice = "Android";
    @SerializedName("type")
    private int mType;
    @SerializedName("time")
    private long mTime;
    @SerializedName("lessonId")
    private final String lessonId;
    /**
     * Holds the same List object the Builder was given, not a copy, so later changes by the caller
     * show up in the report.
     */
    @SerializedName("quizItemIdList")
    private List<String> mQuizItemIds;
    @SerializedName("coursewareOpenRecordNumber")
    private String mCoursewareOpenRecordNumber;
    @SerializedName("deviceType")
    private String mDeviceType = "1";

    /**
     * Private, so instances come only from Builder.build(). Builder fields that were never set
     * arrive here as null, or as 0 for the type.
     */
    private QuizReportHolder(final Builder builder) {
        mQuizId = Builder.getQuizId(builder);
        mQuizItemId = Builder.getQuizItemId(builder);
        mQuizItemIds = Builder.getQuizItemIds(builder);
        mRoomNumber = Builder.getRoomNumber(builder);
        mSubRoomNumber = Builder.getSubRoomNumber(builder);
        mUserNumber = Builder.getUserNumber(builder);
        mType = Builder.getType(builder);
        // The timestamp is taken when build() runs, not when the setters ran, so building twice
        // from one Builder yields two reports with different times.
        mTime = System.currentTimeMillis();
        lessonId = Builder.getLessonId(builder);
        mCoursewareOpenRecordNumber = Builder.getCoursewareOpenRecordNumber(builder);
    }

    public int getCount() {
        return mCount;
    }

    public String getCoursewareOpenRecordNumber() {
        return mCoursewareOpenRecordNumber;
    }

    public String getDevice() {
        return mDevice;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getQuizId() {
        return mQuizId;
    }

    public String getQuizItemId() {
        return mQuizItemId;
    }

    public List<String> getQuizItemIds() {
        return mQuizItemIds;
    }

    public String getRoomNumber() {
        return mRoomNumber;
    }

    public String getSubRoomNumber() {
        return mSubRoomNumber;
    }

    public long getTime() {
        return mTime;
    }

    public int getType() {
        return mType;
    }

    public String getUserNumber() {
        return mUserNumber;
    }

    /**
     * The only mutator after build; it retargets a built report to another item and leaves
     * quizItemIdList unchanged.
     */
    public void setQuizItemId(String itemId) {
        mQuizItemId = itemId;
    }

    /**
     * Each setter returns the same Builder for chaining. Nothing must be set before build(), and
     * one Builder can be built from more than once.
     */
    public static class Builder {

        private String mQuizId;
        private String mQuizItemId;
        private String mRoomNumber;
        private String mSubRoomNumber;
        private String mUserNumber;
        private String lessonId;
        private String coursewareOpenRecordNumber;
        private List<String> mQuizItemIds;
        private int mType;

        public Builder() {
        }

        /**
         * Static accessors through which the holder's constructor reads the Builder's fields.
         */
        static String getCoursewareOpenRecordNumber(final Builder builder) {
            return builder.coursewareOpenRecordNumber;
        }

        static String getLessonId(final Builder builder) {
            return builder.lessonId;
        }

        static String getQuizId(final Builder builder) {
            return builder.mQuizId;
        }

        static String getQuizItemId(final Builder builder) {
            return builder.mQuizItemId;
        }

        static List getQuizItemIds(final Builder builder) {
            return builder.mQuizItemIds;
        }

        static String getRoomNumber(final Builder builder) {
            return builder.mRoomNumber;
        }

        static String getSubRoomNumber(final Builder builder) {
            return builder.mSubRoomNumber;
        }

        static int getType(final Builder builder) {
            return builder.mType;
        }

        static String getUserNumber(final Builder builder) {
            return builder.mUserNumber;
        }

        public QuizReportHolder build() {
            return new QuizReportHolder(this);
        }

        public Builder setCoursewareOpenRecordNumber(final String coursewareOpenRecordNumber) {
            this.coursewareOpenRecordNumber = coursewareOpenRecordNumber;
            return this;
        }

        public Builder setLessonId(final String lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public Builder setQuizId(final String quizId) {
            mQuizId = quizId;
            return this;
        }

        public Builder setQuizItemId(final String quizItemId) {
            mQuizItemId = quizItemId;
            return this;
        }

        public Builder setQuizItemIds(final List<String> itemIds) {
            mQuizItemIds = itemIds;
            return this;
        }

        /**
         * Stored in the report's type field; for example, setReportType(REPORT_TYPE_ANSWER)
         * serializes as "type": 3.
         */
        public Builder setReportType(final int type) {
            mType = type;
            return this;
        }

        public Builder setRoomNumber(final String roomNumber) {
            mRoomNumber = roomNumber;
            return this;
        }

        public Builder setSubRoomNumber(final String subRoomNumber) {
            mSubRoomNumber = subRoomNumber;
            return this;
        }

        public Builder setUserNumber(final String userNumber) {
            mUserNumber = userNumber;
            return this;
        }
    }
}
