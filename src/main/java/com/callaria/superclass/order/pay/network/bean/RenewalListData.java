/*
 * Paged list of renewal offers returned by the server. data holds the pager, the offers, an
 * overall activity status, the server time and the nearest end time. Each offer carries its price
 * breakdown, its standard classes and an activity status that the four ACTIVITY_STATUS constants,
 * 0 to 3, name.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 续报信息
 */
public class RenewalListData extends ContractBase {

    /**
     * 活动状态，没到活动时间
     */
    public static final int ACTIVITY_STATUS_NO_START = 0;

    /**
     * 活动状态，预约
     */
    public static final int ACTIVITY_STATUS_APPOINTMENT = 1;

    /**
     * 活动状态，报名
     */
    public static final int ACTIVITY_STATUS_ENROLL = 2;

    /**
     * 活动状态，结束
     */
    public static final int ACTIVITY_STATUS_END = 3;

    /**
     * Everything sits under data, so a reply without that key leaves it null.
     */
    public Data data;

    public static class Data {
        public Pager pager;
        public List<RenewalData> renewalList;
        public int totalActivityStatus;
        public long serverTime;
        public long recentEndTime;
    }

    /**
     * Deposit and balance pricing for one offer; every amount is an int, and each SerializedName
     * equals its field name, so renaming a field still parses the same key.
     */
    public static class RenewalPriceInfo {
        @SerializedName("discount")
        public int discount;
        @SerializedName("depositPrice")
        public int depositPrice;
        @SerializedName("tailPriceStatus")
        public int tailPriceStatus;
        @SerializedName("type")
        public int type;
        @SerializedName("depositStatus")
        public int depositStatus;
        @SerializedName("finalPrice")
        public int finalPrice;
        @SerializedName("originalPrice")
        public int originalPrice;
        @SerializedName("tailPrice")
        public int tailPrice;
    }

    /**
     * One renewal offer: product id, its standard classes, price info, activity number, type and
     * status, a start and end time, and a remaining count.
     */
    public static class RenewalData {
        public String productId;
        // 课程下的标准课列表
        public List<ClazzData> clazzList;
        // 课程类型
        public int courseType;

        public int totalAmount;
        // 活动是否可预约
        public boolean userReservationStatus;

        @SerializedName("renewalPriceInfo")
        public RenewalPriceInfo renewalPriceInfo;
        public String activityNumber;
        public int activityType;
        /**
         * Compare this against the ACTIVITY_STATUS constants above.
         */
        public int activityStatus;
        public String teacherPhoneNum;
        public long startTime;
        public long endTime;
        public int leftCount;
    }

    /**
     * A standard class inside an offer, with staff, schedule and prices; prices here are ints,
     * while SearchCourseData.ClazzData holds them as strings.
     */
    public static class ClazzData {
        public String clazzId;
        public String courseId;
        public String title;
        public int leftCount;
        public String teacherName;
        public String introduction;
        public int courseType;
        public String lectureDesc;
        public int origPrice;
        public int enrolledCount;
        public int price;
        public String courseTime;
        public String coverUrl;
        public String subjectName;
        public int grade;
        public String season;
        public int subject;
        public long beginTime;
        public long endTime;
        public String courseDate;
        /**
         * The only prefixed field name here; SerializedName maps the plain key counselorRole onto
         * it.
         */
        @SerializedName("counselorRole")
        public String mCounselorRole; // 督导老师/辅导老师
        public TeacherData assistant; // 助教
        public String counselorName;
        public String counselorIcon;
        public List<TeacherData> teacherList;
        public int subclazzLeftCount;
        public boolean hasSubList;
    }

    public static class TeacherData {
        public String name;
        public String avatarUrl;
        public String roleName;
    }

    /**
     * Paging state of the list: total count, page number and size, page total, and whether another
     * page follows.
     */
    public static class Pager {
        public int count;
        public int pageNum;
        public int pageSize;
        public int totalPage;
        public boolean hasMore;
    }

}
