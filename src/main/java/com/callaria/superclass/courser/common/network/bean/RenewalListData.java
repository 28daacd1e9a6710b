/*
 * Renewal listing response: data wraps the product list, reservation status, deadline, paging
 * info, category activity status and server time. Each RenewalData holds its ClazzData classes,
 * and each class holds TeacherData entries. None of the nested classes use @SerializedName, so the
 * JSON keys follow the field names as written. The ACTIVITY_STATUS_ constants give the values 0 to
 * 3 described for totalActivityStatus.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

public class RenewalListData extends ContractBase {

    public Data data;

    public static class Data {
        public List<RenewalData> renewalList;     //续报的产品列表
        /**
         * Starts at -1, so a missing key leaves -1 instead of the 0 an int field would otherwise
         * get.
         */
        public int               reserveStatus = -1;
        public long              recentEndTime; //续报截止时间
        public Pager             pager; //分页信息
        public int               totalActivityStatus; //	类目活动状态  0 表示未开始  1 表示用户可以预约  2 表示用户可以报名  3 表示活动已经结束
        public long              serverTime; //后台服务端当前时间
    }


    public static class RenewalData {
        public String             productId;     //产品号
        public String             activityNumber;    //活动号
        public boolean            userRenewalStatus;
        public boolean            userReservationStatus;
        public List<ClazzData>    clazzList;      //班级列表
        public int                activityType; //活动类型
        public long               startTime; //活动开始时间
        public long               endTime; //活动结束时间
        public int                leftCount; //库存余量
        public String             teacherPhoneNum; //老师电话号
        /**
         * totalAmount and discount are separate ints; nothing here subtracts one from the other.
         */
        public int                totalAmount;     //该产品号需要的总价格
        public int                discount; //折扣的总价格
        public int                activityStatus;    //活动状态
        public int                courseType; //课种
    }


    public static class ClazzData {
        public String           clazzId;  //班级号
        public String           courseId;  //课种号
        public int              courseType; //课程类型
        public String           subjectName;  //科目名称
        public String           courseTime;  //课时
        public long             beginTime; //开课时间
        public long             endTime; //结课时间
        public String           teacherName;
        public String           courseDate;  //开课日期
        public int              subject;  //科目code，比如数学、物理等
        public String           coverUrl;  //课程封面
        public String           season;  //季
        public int              leftCount; //库存
        public int              enrolledCount;  //已报名人数
        public TeacherData      assistant;    //辅导教师
        public String           counselorName; //主管
        public String           counselorIcon; //主管ICON
        public String           title;   //标题
        public List<TeacherData> teacherList;    //名师列表
        public String           introduction;  //课程简介
        public String           lectureDesc;
        public int              subclazzLeftCount;  //	排班数量
        /**
         * origPrice and price are kept apart, and no difference between them is computed here.
         */
        public int              origPrice;  //班级原价
        public int              price;  //班级优惠价
        public int              grade;  //年级
        public boolean          hasBought; //是否购买
        public boolean          hasSubList;    //是否有排班
    }

    public static class TeacherData {
        public String name;
        public String roleName;     //角色名称
        public String avatarUrl;      //头像
    }

    /**
     * Paging state for the list; hasMore comes as its own flag, so there is no need to compare
     * pageNum with totalPage to decide whether to load more.
     */
    public static class Pager {
        public int     totalPage;         //总页数
        public int     count; //总数量
        public int     pageSize; //页面多少条数据
        public int     pageNum;     //当前第几页
        public boolean hasMore;       //是否还有一页
    }

    /**
     * Status codes 0 to 3: not started, open for booking, open for enrollment and ended.
     */
    public static final int ACTIVITY_STATUS_NO_START    =   0; // 未开始
    public static final int ACTIVITY_STATUS_APPOINTMENT =   1; // 可预约
    public static final int ACTIVITY_STATUS_ENROLL      =   2; // 可报名
    public static final int ACTIVITY_STATUS_END         =   3; // 已结束

    public static final int CAN_ENROLL_ALL_STATUS = 0;
}
