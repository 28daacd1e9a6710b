/*
 * Models a refund detail response whose Gson-filled fields are private and exposed only through
 * getters, so outside code can read them but not replace them. Every field is Nullable and each
 * getter hands back the stored reference, so callers must null-check each level. CourseWrapper
 * pairs a course with its order. ScheduleWrapper groups change-class data, the current and listed
 * schedule statuses, and a schedule type that isShowProgress interprets.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class RefundDetail implements Serializable {
    private static final long serialVersionUID = 102850231992124524L;

    @Nullable
    @SerializedName(value = "activity")
    private ActivityInfo mActivity;

    @Nullable
    @SerializedName(value = "courseList")
    private List<RefundDetail.CourseWrapper> mCourseList;

    @Nullable
    @SerializedName(value = "order")
    private Order mOrder;

    @Nullable
    @SerializedName(value = "schedule")
    private RefundDetail.ScheduleWrapper mSchedule;

    @Nullable
    public ActivityInfo getActivity() {
        return mActivity;
    }

    @Nullable
    public List<RefundDetail.CourseWrapper> getCourseList() {
        return mCourseList;
    }

    @Nullable
    public Order getOrder() {
        return mOrder;
    }

    @Nullable
    public RefundDetail.ScheduleWrapper getSchedule() {
        return mSchedule;
    }

    /**
     * Course and order come from independent keys, so either can be null while the other is set.
     */
    public static final class CourseWrapper implements Serializable {
        private static final long serialVersionUID = 4863165496880993646L;

        @Nullable
        @SerializedName(value = "course")
        private Course mCourse;

        @Nullable
        @SerializedName(value = "order")
        private Order mOrder;

        @Nullable
        public Course getCourse() {
            return mCourse;
        }

        @Nullable
        public Order getOrder() {
            return mOrder;
        }
    }

    public static final class ScheduleWrapper implements Serializable {
        private static final long serialVersionUID = 6671843177194767653L;

        @Nullable
        @SerializedName(value = "changeClazzData")
        private ChangeClass mChangeClass;

        @Nullable
        @SerializedName(value = "currentStatus")
        private ScheduleStatus mCurrentScheduleStatus;

        @Nullable
        @SerializedName(value = "scheduleList")
        private List<ScheduleStatus> mScheduleStatusList;

        /**
         * Boxed Integer so an absent scheduleType stays null instead of becoming 0.
         */
        @Nullable
        @SerializedName(value = "scheduleType")
        private Integer mScheduleType;

        @Nullable
        public ChangeClass getChangeClass() {
            return mChangeClass;
        }

        @Nullable
        public ScheduleStatus getCurrentScheduleStatus() {
            return mCurrentScheduleStatus;
        }

        @Nullable
        public List<ScheduleStatus> getScheduleStatusList() {
            return mScheduleStatusList;
        }

        @Nullable
        public Integer getScheduleType() {
            return mScheduleType;
        }

        /**
         * The null check runs before == unboxes the Integer, which would otherwise throw
         * NullPointerException. Only 1 returns true; for example null, 0 or 2 give false.
         */
        public boolean isShowProgress() {
            return mScheduleType != null && mScheduleType == 1;
        }
    }
}
