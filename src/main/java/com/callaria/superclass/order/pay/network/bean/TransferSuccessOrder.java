/*
 * Holds the result of an order as read by Gson: an admission letter, order and course ids, a
 * price, a title and a subtitle, one teacher record, and the origin and target courses as the
 * shared Course type. Origin and target also each get an ActivityCourse block, which names an
 * activity and lists Course entries. Every getter returns its field unchanged, so any key missing
 * from the response gives null.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.Nullable;

import com.callaria.superclass.order.common.network.bean.Course;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class TransferSuccessOrder implements Serializable {

    private static final long serialVersionUID = -592089710540470148L;

    @SerializedName("admissionLetter")
    private AdmissionLetter mAdmissionLetter;
    @SerializedName("courseId")
    private String mCourseId;
    /**
     * A nullable Integer with no fallback, unlike TransferClassList.Clazz.getCourseType, which
     * substitutes -1.
     */
    @SerializedName("courseType")
    private Integer mCourseType;
    @SerializedName("orderId")
    private String mOrderId;
    @SerializedName("originCourse")
    private Course mOriginalCourse;
    /**
     * Price is kept as a string here, while TransferCreate reads its price as a Float.
     */
    @SerializedName("price")
    private String mPrice;
    @SerializedName("targetCourse")
    private Course mTargetCourse;
    @SerializedName("title")
    private String mTitle;

    @SerializedName("originActivityCourse")
    private ActivityCourse originActivityCourse;
    @SerializedName("targetActivityCourse")
    private ActivityCourse targetActivityCourse;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("teacher")
    private Course.TeacherData teacher;

    @Nullable
    public AdmissionLetter getAdmissionLetter() {
        return mAdmissionLetter;
    }

    @Nullable
    public String getCourseId() {
        return mCourseId;
    }

    @Nullable
    public Integer getCourseType() {
        return mCourseType;
    }

    @Nullable
    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Not annotated, but null when originActivityCourse is absent; the same holds for the target
     * getter and getTeacher.
     */
    public ActivityCourse getOriginActivityCourse() {
        return originActivityCourse;
    }

    @Nullable
    public Course getOriginalCourse() {
        return mOriginalCourse;
    }

    @Nullable
    public String getPrice() {
        return mPrice;
    }

    @Nullable
    public String getSubTitle() {
        return subTitle;
    }

    public ActivityCourse getTargetActivityCourse() {
        return targetActivityCourse;
    }

    @Nullable
    public Course getTargetCourse() {
        return mTargetCourse;
    }

    public Course.TeacherData getTeacher() {
        return teacher;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Groups Course entries under an activity name; courseList is null when its key is absent and
     * empty when the array is empty.
     */
    public static class ActivityCourse implements Serializable {
        @SerializedName("activityName")
        private String activityName;
        @SerializedName("courseList")
        private List<Course> courseList;

        public String getActivityName() {
            return activityName;
        }

        public List<Course> getCourseList() {
            return courseList;
        }
    }

}
