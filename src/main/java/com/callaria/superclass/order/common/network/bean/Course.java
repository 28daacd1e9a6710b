/*
 * Holds one course decoded from JSON, with each private field bound to its JSON key by
 * @SerializedName. A Java field name can change without affecting decoding, but changing an
 * annotation value changes which key is read. Most fields are read through plain getters and a few
 * have setters. The nested TeacherData type holds the per-teacher details for teacher, teacherList
 * and teacherRoleList. Two getters derive values instead of returning a field:
 * getFormatTeacherNameList joins the name array into one string, and needDelivery turns a missing
 * flag into false.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Course implements Serializable {
    /**
     * Fixed so that Java serialization does not compute its own version id from the class shape;
     * changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 3562815824435350956L;

    /**
     * The m prefix belongs only to the Java field name; the JSON key is the annotation value.
     */
    @Nullable
    @SerializedName("counselorName")
    private String mCounselorName;
    @SerializedName("counselorRole")
    private String mCounselorRole;

    @Nullable
    @SerializedName("courseId")
    private String mCourseId;

    @Nullable
    @SerializedName("coverUrl")
    private String mCoverUrl;

    @SerializedName("subjectFullName")
    private String subjectFullName;

    /**
     * teacher is a single entry, while teacherList and teacherRoleList are lists of the same
     * TeacherData type, each read from its own JSON key.
     */
    @SerializedName("teacher")
    private TeacherData teacher;

    @SerializedName("teacherList")
    private List<TeacherData> teacherList;

    @SerializedName("teacherRole")
    private String teacherRole;

    @SerializedName("teacherRoleList")
    private List<TeacherData> teacherRoleList;

    @Nullable
    @SerializedName("gradeName")
    private String mGradeName;

    @Nullable
    @SerializedName("introduction")
    private String mIntroduction;

    @Nullable
    @SerializedName("lectureDesc")
    private String mLectureDesc;

    /**
     * Boxed so that an absent needDelivery key stays null; needDelivery() maps that null to false.
     */
    @Nullable
    @SerializedName("needDelivery")
    private Boolean mNeedDelivery;

    @Nullable
    @SerializedName("originalPrice")
    private String mOriginalPrice;

    /**
     * Price is decoded as a boxed Float, while originalPrice is kept as a String.
     */
    @Nullable
    @SerializedName("price")
    private Float price;

    @Nullable
    @SerializedName("season")
    private String mSeason;

    @Nullable
    @SerializedName("subjectShortName")
    private String mSubjectShortName;

    @Nullable
    @SerializedName("teacherName")
    private String mTeacherName;

    /**
     * Raw array of names; getFormatTeacherNameList builds the display string from it.
     */
    @Nullable
    @SerializedName("teacherNameList")
    private String[] mTeacherNameList;

    @Nullable
    @SerializedName("title")
    private String mTitle;

    @Nullable
    @SerializedName("titleSubject")
    private String mTitleSubject;

    @Nullable
    @SerializedName("validityPeriod")
    private String mValidityPeriod;

    @Nullable
    public String getCounselorName() {
        return mCounselorName;
    }
    public String getCounselorRole() {
        return mCounselorRole;
    }

    @Nullable
    public String getCourseId() {
        return mCourseId;
    }

    @Nullable
    public String getCoverUrl() {
        return mCoverUrl;
    }

    /**
     * Joins the names with the 、 separator between entries. For example, {"A","B","C"} gives
     * "A、B、C", and a one-element array gives just that name. A null or zero-length array returns
     * null rather than an empty string. StringBuilder appends a null element as the text null.
     */
    @Nullable
    public String getFormatTeacherNameList() {
        if (null != mTeacherNameList && mTeacherNameList.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mTeacherNameList.length; i++) {
                sb.append(mTeacherNameList[i]);
                // The separator is skipped only at the final index, so no separator follows the
                // last name.
                if (i != mTeacherNameList.length - 1) {
                    sb.append("、");
                }
            }
            return sb.toString();
        }
        return null;
    }

    @Nullable
    public String getGradeName() {
        return mGradeName;
    }

    @Nullable
    public String getIntroduction() {
        return mIntroduction;
    }

    @Nullable
    public String getLectureDesc() {
        return mLectureDesc;
    }

    @Nullable
    public String getOriginalPrice() {
        return mOriginalPrice;
    }

    @Nullable
    public Float getPrice() {
        return price;
    }

    @Nullable
    public String getSeason() {
        return mSeason;
    }

    public String getSubjectFullName() {
        return subjectFullName;
    }

    @Nullable
    public String getSubjectShortName() {
        return mSubjectShortName;
    }

    public TeacherData getTeacher() {
        return teacher;
    }

    public List<TeacherData> getTeacherList() {
        return teacherList;
    }

    @Nullable
    public String getTeacherName() {
        return mTeacherName;
    }

    @Nullable
    public String[] getTeacherNameList() {
        return mTeacherNameList;
    }

    public String getTeacherRole() {
        return teacherRole;
    }

    public List<TeacherData> getTeacherRoleList() {
        return teacherRoleList;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getTitleSubject() {
        return mTitleSubject;
    }

    @Nullable
    public String getValidityPeriod() {
        return mValidityPeriod;
    }

    /**
     * Never returns null despite the boxed return type: a missing flag and a false flag both give
     * false.
     */
    @NonNull
    public Boolean needDelivery() {
        return null != mNeedDelivery && mNeedDelivery;
    }

    public void setCounselorName(@Nullable String counselorName) {
        mCounselorName = counselorName;
    }
    public void setCourseId(@Nullable String courseId) {
        mCourseId = courseId;
    }

    public void setCoverUrl(@Nullable String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setGradeName(@Nullable String gradeName) {
        mGradeName = gradeName;
    }

    public void setIntroduction(@Nullable String bookList) {
        mIntroduction = bookList;
    }

    public void setLectureDesc(@Nullable String lectureDesc) {
        mLectureDesc = lectureDesc;
    }

    public void setOriginalPrice(@Nullable String originalPrice) {
        mOriginalPrice = originalPrice;
    }

    public void setPrice(@Nullable float price) {
        this.price = price;
    }

    public void setSeason(@Nullable String season) {
        mSeason = season;
    }

    public void setSubjectShortName(@Nullable String subjectShortName) {
        mSubjectShortName = subjectShortName;
    }

    public void setTeacherName(@Nullable String teacherName) {
        mTeacherName = teacherName;
    }

    public void setTeacherNameList(@Nullable String[] teacherNameList) {
        mTeacherNameList = teacherNameList;
    }

    public void setTitle(@Nullable String title) {
        mTitle = title;
    }

    public void setTitleSubject(@Nullable String title) {
        mTitleSubject = title;
    }




    /**
     * Per-teacher JSON record with getters only, except setTeacherRole, which lets the role be
     * overwritten after decoding.
     */
    public static class TeacherData implements Serializable{
        @SerializedName("teacherIcon")
        private String teacherIcon;
        @SerializedName("teacherIntro")
        private String teacherIntro;
        @SerializedName("teacherName")
        private String teacherName;
        @SerializedName("teacherNumber")
        private String teacherNumber;
        @SerializedName("teacherRole")
        private String teacherRole;

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public String getTeacherIntro() {
            return teacherIntro;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherNumber() {
            return teacherNumber;
        }

        public String getTeacherRole() {
            return teacherRole;
        }
        public void setTeacherRole(String teacherRole){
            this.teacherRole=teacherRole;
        }

    }
}
