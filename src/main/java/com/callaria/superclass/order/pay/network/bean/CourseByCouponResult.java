/*
 * Gson target for the coupon course response: a pager with paging state plus a list of courses.
 * Nested classes' fields match JSON keys by their own names, except mCounselorRole.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.google.gson.annotations.SerializedName;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class CourseByCouponResult {
    
    /**
     * Both stay null when the JSON key is absent, and the getters return them unchanged, so
     * callers must check for null.
     */
    @SerializedName("pager")
    private @Nullable Pager pager;
    
    @SerializedName("courseList")
    private @Nullable List<CourseDataForCoupon> courseList;
    
    public List<CourseDataForCoupon> getCourseList() {
        return  courseList;
    }
    
    public Pager getPager() {
        return  pager;
    }
    
    /**
     * Paging values are taken from the server as-is; nothing here derives hasMore or totalPage
     * from count and pageSize.
     */
    public static class Pager {
        public boolean hasMore;
        public int count;
        public int totalPage;
        public int pageNum;
        public int pageSize;
    }
    
    public static class LecturerTeacherInfo {
        public String name;
        public String roleName;
        public String avatarUrl;
    }
    
    public static class CourseDataForCoupon {
        public String clazzId;
        public String title;
        public String subjectName;
        public int courseType;
        public String season;
        public String introduction;
        public String lectureDesc;
        public int difficultyLevel;
        /**
         * price and origPrice are ints and are not converted here.
         */
        public int price;
        public int origPrice;
        public int spikePriceStatus;
        public List<LecturerTeacherInfo> lecturerTeacherList;
        /**
         * The only renamed field: JSON counselorRole fills mCounselorRole.
         */
        @SerializedName("counselorRole")
        public String mCounselorRole;
        public String counselorName;
        public String counselorIconUrl;
    }
}
