/*
 * Holds a list of classes that Gson reads from the clazzList key, together with an optional
 * activity block that carries a name and a number. Each Clazz keeps schedule, price, subject and
 * course data mostly as raw strings, plus an assistant and a teacher list built from the shared
 * User type. Only courseType and difficultyLevel get fallbacks when absent; every other getter
 * returns the field as Gson left it, null when its key was missing. The types are Serializable, so
 * a loaded list can be passed along in one piece.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class TransferClassList implements Serializable {

    private static final long serialVersionUID = 4634582830767165561L;

    /**
     * Null when the response has no clazzList key; an empty JSON array gives an empty list
     * instead.
     */
    @Nullable
    @SerializedName("clazzList")
    private List<Clazz> mClassList;

    @SerializedName("activity")
    private Activity activity;

    /**
     * Name and number are both kept as strings exactly as received, and neither is parsed here.
     */
    public static final class Activity implements Serializable {

        @SerializedName("name")
        private String name;
        @SerializedName("number")
        private String number;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

    }

    /**
     * One class entry; its dates, times, prices and ids stay as strings, so any arithmetic or
     * formatting on them has to parse them first.
     */
    public static final class Clazz implements Serializable {

        private static final long serialVersionUID = -1218485691677895361L;

        /**
         * The assistant uses the same User type as the entries of mTeacherList.
         */
        @SerializedName("assistant")
        private User mAssistant;
        @SerializedName("clazzId")
        private String mClassId;
        @SerializedName("courseDate")
        private String mCourseDate;
        @SerializedName("courseId")
        private String mCourseId;
        @SerializedName("courseTime")
        private String mCourseTime;
        @SerializedName("courseType")
        private Integer mCourseType;
        @SerializedName("difficultyLevel")
        private Integer mDifficultyLevel;

        @SerializedName("examNumber")
        private String mExamNumber;

        @SerializedName("introduction")
        private String mIntroduction;
        @SerializedName("lectureDesc")
        private String mLectureDescription;
        /**
         * Both prices are strings, so comparing origPrice with price needs parsing first, and
         * either may be null when its key is missing.
         */
        @SerializedName("origPrice")
        private String mOriginalPrice;
        @SerializedName("price")
        private String mPrice;
        @SerializedName("season")
        private String mSeason;
        @SerializedName("subjectName")
        private String mSubjectName;
        @SerializedName("subjectId")
        private Integer mSubjectId;
        /**
         * Gson matches this field by its annotated key, subjectFullName, so the missing m prefix
         * has no effect on deserialization.
         */
        @SerializedName("subjectFullName")
        private String subjectFullName;
        @SerializedName("teacherList")
        private List<User> mTeacherList;
        @SerializedName("title")
        private String mTitle;

        @Nullable
        public User getAssistant() {
            return mAssistant;
        }

        @Nullable
        public String getClassId() {
            return mClassId;
        }

        @Nullable
        public String getCourseDate() {
            return mCourseDate;
        }

        @Nullable
        public String getCourseId() {
            return mCourseId;
        }

        @Nullable
        public String getCourseTime() {
            return mCourseTime;
        }

        @NonNull
        public Integer getCourseType() {
            // Substitutes -1 when courseType is absent, so the result is never null; a returned -1
            // cannot be told apart from a server that sends -1 itself.
            return mCourseType == null ? -1 : mCourseType;
        }

        @NonNull
        public Integer getDifficultyLevel() {
            // A missing difficultyLevel reads as 0, the same result as an explicit 0 in the
            // response.
            return mDifficultyLevel == null ? 0 : mDifficultyLevel;
        }

        @Nullable
        public String getExamNumber() {
            return mExamNumber;
        }

        @Nullable
        public String getIntroduction() {
            return mIntroduction;
        }

        @Nullable
        public String getLectureDescription() {
            return mLectureDescription;
        }

        @Nullable
        public String getOriginalPrice() {
            return mOriginalPrice;
        }

        @Nullable
        public String getPrice() {
            return mPrice;
        }

        @Nullable
        public String getSeason() {
            return mSeason;
        }

        @Nullable
        public String getSubjectFullName() {
            return subjectFullName;
        }

        /**
         * No fallback here, unlike getCourseType, so callers must handle null before unboxing.
         */
        @Nullable
        public Integer getSubjectId() {
            return mSubjectId;
        }

        @Nullable
        public String getSubjectName() {
            return mSubjectName;
        }

        @Nullable
        public List<User> getTeacherList() {
            return mTeacherList;
        }

        @Nullable
        public String getTitle() {
            return mTitle;
        }

    }

    public static final class User implements Serializable {

        private static final long serialVersionUID = 2857597887846123981L;

        @SerializedName("avatarUrl")
        private String mAvatarUrl;
        @SerializedName("name")
        private String mName;
        /**
         * getTeacherRole carries no nullability annotation, yet it returns null when the key is
         * absent, just like the annotated fields.
         */
        @SerializedName("teacherRole")
        private String teacherRole;

        @Nullable
        public String getAvatarUrl() {
            return mAvatarUrl;
        }

        @Nullable
        public String getName() {
            return mName;
        }

        public String getTeacherRole() {
            return teacherRole;
        }

    }

    @Nullable
    public List<Clazz> getClassList() {
        return mClassList;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Gson builds instances through this public no-arg constructor before it fills the fields from
     * JSON.
     */
    public TransferClassList() {
    }

}
