/*
 * Models a course detail response: course identity and type, teacher and counselor info, prices,
 * enrollment state, marketing activity, lecture and chapter lists, sub-classes and series sets.
 * Gson fills the fields, and @SerializedName fixes the JSON key for the camelCase ones. Int codes
 * such as enroll_status and content_type are compared with the constant groups declared at the
 * top. The current prices are private and read through getPrice and getOrigPrice. The methods here
 * only derive flags: whether the introduction images can be shown, and whether bizType marks an
 * adult course.
 */
package com.callaria.superclass.courser.common.network.bean;

import android.text.TextUtils;

import com.callaria.superclass.common.bean.PromotionInfo;
import com.callaria.superclass.common.course.GradeData;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情信息
 *
 */
public class ClassCourseDetailData implements Serializable {
    //精品小班
    public final static int COURSE_TYPE_SINGLE = 1;
    //小组赛
    public final static int COURSE_TYPE_GROUP_EVENT = 2;
    //每日一课
    public final static int COURSE_TYPE_OPENCOURSE = 1;

    //判断课程和是不是历史上有加入过当前课程  1表示有
    public final static int TYPE_CONTENT_HAS_BOUGHT = 1;
    /**
     * TYPE_CONTENT_* are the values for content_type; other constant groups here reuse 1 to 3 for
     * other fields, so compare each field only with its own group.
     */
    public final static int TYPE_CONTENT_NOT_BOUGHT = 2;
    public final static int TYPE_CONTENT_OPEN_COURSE = 3;
    // 不属于课程内容结构，另外加一个标记
    public final static int COURSE_TYPE_COMMON_COURSE = 23;

    /**********************本期信息是否已购************************/
    //已购直播中
    public final static int TYPE_HAS_BOUGHT_LIVING = 4;
    //已购未直播
    public final static int TYPE_HAS_BOUGHT_NOT_LIVE = 3;
    //未购可报名
    public final static int TYPE_NOT_BOUGHT_CAN_ENROLL = 1;
    //未购不能报名
    public final static int TYPE_NOT_BOUGHT_CAN_NOT_ENROLL = 2;
    //直播结束无视频
    public final static int TYPE_LIVE_END_NOT_VIDEO = 5;
    //有视频没直播
    public final static int TYPE_HAS_VIDEO = 6;
    //有直播没视频
    public final static int TYPE_HAS_LIVE = 21;


    /********************已加入未付款状态************************/

    public final static int TYPE_ENROLL_CAN_ENROLL = 1;//可购买
    /**
     * These are the values for enroll_status, kept apart from the bought-state constants above
     * that also start at 1.
     */
    public final static int TYPE_ENROLL_FULL_ENROLL = 2;//已报满
    public final static int TYPE_ENROLL_CANNOT_ENROLL = 3;//不可购


    /**
     * course_id is a String even when the sample is numeric, so compare it with equals.
     */
    public String course_id;//课程id  案例：41
    public int course_type;//课程类型

    public String title;//案例：高中生物1
    public String title_subject;
    public String counselor_icon;//辅导员头像
    public String counselor_name;//辅导员姓名
    public String cover_url;//课程封面
    public ImageInfo cover;
    public int grade;//年级，default取此值
    @SerializedName("price_fen")
    private int priceFen;//课程价格
    public String try_listen;
    public String lecture_desc;
    //内容体系课程；内容相关  1已购课程  2  未购课程   3   公开课  UI界面分为三大类
    public int content_type;
    public String teacher_name;//辅导老师名字
    public boolean show_video_mark;//是否显示？
    public String season;//季节
    public String introduction;//课程简介，课程信息上部分
    public List<ImageInfo> introduction_images;//课程信息简介，课程信息部分

    public ProposeData propose_action;
    public OpenCourseData direct_play;

    public ActivityInfoData activity_info;//营销活动信息，若无，则按照普通流程处理
    public List<ScheduleCourseData> lecture_list;//课程节次
    public List<TagData> tag_list;

    public ShareData link_share;
    public String enroll_pid;
    public int enroll_status;//报名状态 1可购买,2已报满  3不可购
    public String enroll_status_name;//报名状态名称
    public int enrolled_count;//已购人数
    // 每日一课的公开课状态  1  进行中  2 已结课
    public int open_course_status;
    /**
     * enrolled_count and left_count are separate ints, and nothing here derives one from the
     * other.
     */
    public int left_count;
    //增值业务
    public List<GradeData> extensionValue;

    //子库列表
    public List<SubClazzData> sub_clazz_list;
    public List<TeacherInfoData> teacher_list;
    /**
     * Holds a single TeacherInfoVoData object, alongside the TeacherInfoData entries in
     * teacher_list.
     */
    public TeacherInfoVoData teacher_info_vo;
    public CommonCourseRelatedData course_group_related;

    //系列课列表  包含子库列表
    public List<ClazzSetData> clazz_set_list;

    // 秒杀截止时间
    public long spike_price_end_time;

    // 秒杀状态   0: 未开始     1: 进行中
    public int spike_price_status;

    /**
     * The annotation pins the key to biz_type, so renaming the field does not change what is read;
     * isAdult tests it for 2.
     */
    @SerializedName("biz_type")
    public int bizType;

    @SerializedName("difficulty_level")
    public int difficultyLevel;

    @SerializedName("try_listen_expire_time")
    public float expiredTime;

    @SerializedName("counselor_role")
    public String counselorRole;

    @SerializedName("subject_full_name")
    public String subjectFullName;

    public String clazz_hours_intro; // 小课即将开课介绍

    public int live_countdown;//直播倒计时 直播课光标应该在那里停止住

    @SerializedName("chapter_infos")
    public List<CourseChapter> courseChapters;

    @SerializedName("exam_number")
    public String examNumber;//测试卷编号
    /**
     * 选课单倒计时
     */
    @SerializedName("end_sell_countdown")
    public int sellCountDown;

    public boolean openTopic;//是否跳转到内部的话题列表

    public int v_three_course_type;//课程类型 1 直播+视频方式  22视频

    /**
     * Returns the value read from price_fen; the deprecated price field is not consulted.
     */
    public int getPrice(){
        return priceFen;
    }
    @SerializedName("share_url")
    private String mShareUrl;

    public boolean classCourseDetailImagesIsNull() {
        // Handles a null list itself, but checks only the first image: [null, image] gives true
        // even though a later image exists, and so does a first image whose url is null or empty.
        if (introduction_images == null || introduction_images.size() == 0 || introduction_images.get(0) == null || TextUtils.isEmpty(introduction_images.get(0).url)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the value read from orig_price_fen, not the deprecated orig_price.
     */
    public int getOrigPrice(){
        return origPriceFen;
    }

    @SerializedName("orig_price_fen")
    private int origPriceFen;
    @Deprecated  // 分字段后使用price_fen
    private int orig_price;//原价
    @Deprecated  // 分字段后使用price_fen
    private int price;

    /**
     * Returns the value read from share_url, which stays null when the response lacks that key.
     */
    public String getShareUrl() {
        return mShareUrl;
    }


    /**
     * For example, biz_type 2 gives true, while 0, 1 or any other value gives false.
     */
    public boolean isAdult() {//成教课
        return bizType == 2;
    }

    /**
     * 分层测试信息
     */
    public static class LayerExamData {
        public boolean canUserTakeExamination;
        public String clazzSuggestion;
        public String examinationNumber;
    }

    /**
     * 主讲老师信息
     */
    public static class TeacherInfoVoData implements Serializable {
        public String image_photo_url;
        public String image_url;
        public String subject_desc;
        public List<String> tag_list;
        public String teacher_name;
    }

    /**
     * 分享信息
     */
    public static class ShareData implements Serializable {
        public String icon_url;//icon图标地址，案例：""   若icon_url为空字符串，可以直接采用default.img
        public String title;//案例：""
        public String content;//案例：""
    }

    /**
     * 教师信息
     */
    public static class TeacherInfoData implements Serializable {

        /**
         * Fixes the version of TeacherInfoData's serialized form; changing it breaks reading
         * earlier serialized copies.
         */
        private static final long serialVersionUID = -7713429000044140970L;

        public String teacher_number;//取值规则：英文_ID，如teacher_2864952501520069

        public String teacher_name;//老师名称

        public String teacher_icon;//老师的头像

        /**
         * Holds role strings read from teacher_role; SubClazzData and CommonCourseData map the
         * same key.
         */
        @SerializedName("teacher_role")  // 老师班主任类型  角色 class_teacher：班主任  tutor：辅导老师
        public String teacherRole;

        public String teacher_intro;//老师简介
    }

    /**
     * 课程标签
     */
    public static class TagData implements Serializable {

        private static final long serialVersionUID = 7488700225855131720L;

        public String tag_title;//案例：""
        public String tag_detail_title;//案例：""
        public String tag_detail;//案例：""

    }

    /**
     * Represents one series set. Its prices are Strings, unlike the int fields behind
     * SubClazzData's getters, and its sub_clazz_list nests SubClazzData.
     */
    public static class ClazzSetData implements Serializable {

        @SerializedName("activity_price")
        public String activityPrice;

        @SerializedName("discount_price")
        public String discountPrice;

        public String price;//原价

        public String clazz_set_season_desc;

        public String activity_number;

        public boolean is_full;

        public List<SubClazzData> sub_clazz_list;

        public String orig_price;
        public int course_type;//课程类型

    }

    /**
     * 子库信息
     */
    public static class SubClazzData implements Serializable {

        //案例：41
        public String clazz_number;
        //案例：高中生物1
        public String title;
        public String season;//季节
        public int lesson_count;//课次数
        //辅导员头像
        public String counselor_icon;
        public String counselor_name;//辅导员姓名
        @SerializedName("counselor_role")
        public String counselorRole;

        /**
         * Read through getPrice; the private String price below is a different field.
         */
        @SerializedName("price_fen")
        private int priceFen;
        @SerializedName("orig_price_fen")
        private int origPriceFen;
        public String teacher_name;//辅导老师名字
        @SerializedName(value = "teacher_role") // 老师班主任类型  角色 class_teacher：班主任  tutor：辅导老师
        public String teacherRole;

        public int enrolled_count;//已购人数
        public int left_count;
        private String price;
        private String orig_price;
        public String first_lesson_begin_time;//第一节课开课时间   yyyy-MM-dd
        public List<PromotionInfo> promotion_list;//优惠券list

        public int course_type;//课程类型

        /**
         * A plain int read from promotion_price with no getter, unlike the private price fields.
         */
        public int promotion_price;

        public List<TeacherInfoData> teacher_list;

        public boolean isMainCourse;
        @SerializedName("difficulty_level")
        public int difficultyLevel;

        public String main_course_id;

        @SerializedName("subject_full_name")
        public String subjectFullName;

        public String title_subject;

        /**
         * Returns origPriceFen, not the String orig_price.
         */
        public int getOrigPrice(){
            return origPriceFen;
        }

        public int getPrice(){
            return priceFen;
        }

    }

    /**
     * 从直播课程跳转进系列课
     */
    public static class OpenCourseData implements Serializable {
        private static final long serialVersionUID = 7146543454275384253L;
        public boolean need_action;//是否是从直播跳转
        public int live_type;//案例：3
        public String live_id;//案例：1176707771624355840
        public int action;
    }

    public static class ProposeData implements Serializable {

        /**
         * Each nested class that declares serialVersionUID versions its serialized form on its
         * own, apart from ClassCourseDetailData.
         */
        private static final long serialVersionUID = -2399152015351801438L;

        public ProposeDescData proposer_voucher_desc;
    }

    public static class ProposeDescData implements Serializable {

        private static final long serialVersionUID = 3446066628049422899L;

        public String proposer_voucher_desc;//描述
        public String proposer_voucher_desc_price;//价格
    }

    /**
     * 主课过期后显示的副科信息
     */
    public static class CommonCourseRelatedData implements Serializable {

        private static final long serialVersionUID = 4387531977729282229L;

        /**
         * A single int total, while each CommonCourseData entry carries its own int price and
         * orig_price.
         */
        public int total_price;//主营副科的总价格
        public String main_course_id;//主营课程ID
        //主副课程标识
        public String main_product_id;

        public List<CommonCourseData> course_group_list;

    }

    /**
     * 主课过期后显示的副科信息
     */
    public static class CommonCourseData implements Serializable {

        private static final long serialVersionUID = -1513802091679034688L;

        public String main_course_id;//主课程Id
        public String counselor_name;//辅导员昵称
        public String teacher_name;//老师昵称
        @SerializedName(value = "teacher_role") // 老师班主任类型  角色 class_teacher：班主任  tutor：辅导老师
        public String teacherRole;
        public String title;//课程标题
        public int price;//课程原价
        public int orig_price;//课程活动价

    }
}
