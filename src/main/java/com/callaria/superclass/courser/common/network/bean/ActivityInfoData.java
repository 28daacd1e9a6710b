/*
 * Describes one marketing activity, such as a group-buy, as the server sends it. Status, type and
 * discount-scope codes are plain ints compared against the constants declared here. The nested
 * types hold alert info, description items, group-buy progress and per-user display info. No
 * method ties the fields together, so callers read them directly. The class and every nested type
 * implement Serializable, because serializing an instance walks each non-null field and throws
 * NotSerializableException at the first value whose class does not.
 */
package com.callaria.superclass.courser.common.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 营销活动信息
 */
public class ActivityInfoData implements Serializable {

    /**
     * Fixes the version of the serialized form; changing it makes earlier serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2565968996873387524L;

    //拼团活动状态
    public final static int ACTIVITY_STATUS_NO_START = 1;//未开始
    /**
     * These are the values expected in activity_status; any other int matches none of them.
     */
    public final static int ACTIVITY_STATUS_RESUME = 2;//进行中
    public final static int ACTIVITY_STATUS_ENDING = 3;//已结束

    //拼团活动类型
    public final static int ACTIVITY_TYPE_GROUPON = 2;//拼团

    //专享价的范围
    public final static int ACTIVITY_DISCOUNT_TYPE_FIRST = 1;//首次专享
    public final static int ACTIVITY_DISCOUNT_TYPE_ALL = 2;//全部专享

    //用户的活动状态
    public final static int USER_ACTIVITY_STATUS_NO_JOIN = 1;//未参与活动
    /**
     * These are compared with user_activity_status, not activity_status, even though both groups
     * reuse the values 1 to 3.
     */
    public final static int USER_ACTIVITY_STATUS_HAS_JOIN = 2;//已参与未成团
    public final static int USER_ACTIVITY_STATUS_HAS_SUCCESS = 3;//已成团

    public String activity_number;//案例："10178"
    public int activity_type;//案例：1
    public float activity_price;//案例：67.5
    public long start_timestamp;//案例：1364923
    public long end_timestamp;//案例：1578323
    public int activity_status;//案例：2
    public int user_activity_status;//用户在这个活动中的参与状态 1未参与，2已参与，3已结束。案例：2
    public String activity_ext_info;//案例："2"
    /**
     * Compare this with the ACTIVITY_DISCOUNT_TYPE_* constants.
     */
    public int activity_discount_type;//案例："1"    //1首次专享，2全部专享
    public String activity_name;//案例："90期-两个课程达标"
    public String activity_desc;//案例："还有五个名额 快抢购吧"
    public List<ActivityDescData> activity_desc_list;
    public String activity_rule;//活动规则
    public boolean is_title_highlight_activity;//案例：true
    public AlertInfoData alert_info;

    public String forecast_title;//预告期标题
    public String countdown_title;//倒计时的标题
    public long current_timestamp;//当前时间
    public String activity_detail;
    /**
     * This object is held separately from the string activity_detail above, and nothing here keeps
     * the two in step.
     */
    public ActivityDetailData activityDetail;

    public static class AlertInfoData implements Serializable {
        public int code;//错误码
        public String msg;//案例："成功"
    }

    public static class ActivityDescData implements Serializable {
        public String desc;
        public String title;
    }


    public static class ActivityDetailData implements Serializable {
        public int total_enrolled_count;//案例：1026
        public int success_user_count;//案例：0
        public GrouponDetailData groupon_detail;//案例：GrouponData对象
        public List<GrouponDetailData> groupon_list;//案例：[GrouponData,...]
    }

    /**
     * Represents one group within a group-buy; its end_timestamp is held apart from the activity's
     * own end_timestamp.
     */
    public static class GrouponDetailData implements Serializable {

        public UserDisplayInfo creator_info;//案例：UserDisplayInfo对象
        public long end_timestamp;//案例：1600599115
        public String fail_reason;//未成团的原因：超时未成团等
        public int left_user_count;
        public int enrolled_user_count;//案例：4
        public int success_user_count;//案例：2
        public List<UserDisplayInfo> enrolled_user_list;//案例：[UserDisplayInfo,...]
        public String activity_ext_info;

    }

    public static class UserDisplayInfo implements Serializable {

        public String user_id;//案例："20009931"
        public String user_icon;//用户头像地址
        public String user_name;//案例："***"

    }
}
