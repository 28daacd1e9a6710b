/*
 * Models a course detail payload as a tree of plain public-field objects with no logic. The outer
 * object holds course, teacher, price, enrollment, share and promotion fields, and the nested
 * static classes hold grouped parts such as sub classes, class sets, tags, teachers and related
 * courses. Callers read the fields and compare the int codes with the constant groups declared
 * here. Every class is Serializable, and no field carries @SerializedName, so a name-based JSON
 * mapper reads keys spelled exactly like these snake_case fields.
 */
package com.callaria.superclass.offline.bean;

import com.callaria.superclass.persistence.entity.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here, so the JVM derives one from the class shape, and adding or
 * removing a field stops older serialized copies from loading.
 */
public class ClassCourseDetailData implements Serializable {

    public static class OpenCourseData implements Serializable {
        private static final long serialVersionUID = 7146543454275384253L;
        public int live_type;
        // 直播间id
        public String live_id;
        // 是否需要打开上课权限弹窗
        public boolean need_action;

        public int action;
    }

    /**
     * One sub class offered for sale. Unlike the outer class, price and orig_price are Strings
     * here, and this class also has no serialVersionUID.
     */
    public static class SubClazzData implements Serializable {
        public String season;

        public String price;

        public String main_course_id;

        public String counselor_name;

        // 开班日期
        public String first_lesson_begin_time;

        // 开班日期（时间戳）
        public String first_lesson_begin_timestamp;

        public List<TeacherInfoData> teacher_list;

        public int lesson_count;

        public int course_type;

        //班级号
        public String clazz_number;

        //副标题
        public String title_subject;

        //副标题中的「年级」
        public String title_grade;
        public int left_count;

        public int enrolled_count;

        // 导购顾问头像
        public String counselor_icon;

        // 主老师名字
        public String teacher_name;

        public String title;

        public String orig_price;
    }

    /**
     * A set of sub classes offered together through its own sub_clazz_list. Like SubClazzData, it
     * declares no serialVersionUID.
     */
    public static class ClazzSetData implements Serializable {
        public String activity_number;
        // 班级集合季
        public String clazz_set_season_desc;
        // 是否满班
        public boolean is_full;
        // 价格
        public String price;
        public String orig_price;
        public int course_type;
        //子班级
        public List<SubClazzData> sub_clazz_list;
    }


    public static class TagData implements Serializable {

        private static final long serialVersionUID = 7488700225855131720L;

        public String tag_title;

        public String tag_detail_title;

        public String tag_detail;
    }

    /**
     * One course in a related group. Its prices are ints, but main_course_id and sub_course_id are
     * Strings.
     */
    public static class CommonCourseData implements Serializable {

        private static final long serialVersionUID = -1513802091679034688L;

        public String title;

        public int price;

        public int orig_price;

        public String teacher_name;

        public String counselor_name;

        public int product_id;

        public ImageInfo cover;
        //主课程号
        public String main_course_id;
        //子课程号
        public String sub_course_id;
    }

    /**
     * Reached through course_group_related; it pairs the list of related courses with an int
     * total_price.
     */
    public static class CommonCourseRelatedData implements Serializable {

        private static final long serialVersionUID = 4387531977729282229L;

        public String main_product_id;

        public String main_course_id;

        public int total_price;

        public List<CommonCourseData> course_group_list;
    }

    public static class TeacherInfoData implements Serializable {

        private static final long serialVersionUID = -7713429000044140970L;

        // 老师名字
        public String teacher_name;

        // 老师头像
        public String teacher_icon;

        // 老师编号
        public String teacher_number;

        // 老师简介
        public String teacher_intro;
    }

    public static class HiddenCourseData implements Serializable {
        private static final long serialVersionUID = -4015310292347585725L;
        // 支持隐藏课程
        public boolean can_hidden;

        public int hidden_status;

        /**
         * hidden_status is an int that starts at 0, so an instance whose status was never set
         * reads as HIDDEN_STATUS_HIDING.
         */
        public static final int HIDDEN_STATUS_HIDING = 0;
        public static final int HIDDEN_STATUS_NO_HIDDEN = 1;
    }

    // 课程内容状态 类型
    public static final int TYPE_CONTENT_HAS_BOUGHT = 1;
    public static final int TYPE_CONTENT_NOT_BOUGHT = 2;


    /**
     * The constant groups reuse numbers: 1 is TYPE_CONTENT_HAS_BOUGHT, TYPE_ENROLL_CAN_ENROLL,
     * COURSE_TYPE_OPENCOURSE and TYPE_NOT_BOUGHT_CAN_ENROLL. So a value has meaning only against
     * the field it is compared with.
     */
    public static final int TYPE_ENROLL_CAN_ENROLL = 1;
    public static final int TYPE_ENROLL_FULL_ENROLL = 2;
    public static final int TYPE_ENROLL_CANNOT_ENROLL = 3;

    public static final int COURSE_TYPE_COMMON_COURSE = 23;
    // 公开课
    public static final int COURSE_TYPE_OPENCOURSE = 1;

    /**
     * TYPE_CONTENT_OPEN_COURSE adds 3 to the content states 1 and 2, while the two TYPE_NOT_BOUGHT
     * codes reuse 1 and 2 for a separate group.
     */
    public static final int TYPE_CONTENT_OPEN_COURSE = 3;
    public static final int TYPE_NOT_BOUGHT_CAN_ENROLL = 1;
    public static final int TYPE_NOT_BOUGHT_CAN_NOT_ENROLL = 2;

    public String season;

    // 已购直播已结束没有回播
    public static final int TYPE_LIVE_END_NOT_VIDEO = 5;
    /**
     * TYPE_HAS_LIVE is 21, while the other live states run from 3 to 6.
     */
    public static final int TYPE_HAS_LIVE = 21;
    // 已购课未开课
    public static final int TYPE_HAS_BOUGHT_NOT_LIVE = 3;
    public static final int TYPE_HAS_BOUGHT_LIVING = 4;
    // 回播或者封面视频
    public static final int TYPE_HAS_VIDEO = 6;

    // 标签的数组
    public List<TagData> tag_list;

    // 主课程号
    public String course_id;

    public String live_id;

    public OpenCourseData direct_play;
    public int course_type;

    public int live_type;

    public String title;

    public int grade;

    public String title_grade;

    public int price;

    public int orig_price;

    // 是否展示视频标签
    public boolean show_video_mark;

    public String teacher_name;

    public String teacher_number;

    public String teacher_icon;

    public int enroll_status;

    /**
     * Sub classes appear both directly here and grouped inside each clazz_set_list entry, using
     * the same SubClazzData type.
     */
    public List<SubClazzData> sub_clazz_list;

    public List<ClazzSetData> clazz_set_list;

    // 介绍
    public String introduction;

    // 介绍
    public String introduction_two;

    // 是否是公开课
    public boolean is_open_course;

    // 其他课次信息
    public CommonCourseRelatedData course_group_related;

    public String teacher_intro;

    // 倒计时
    public int live_countdown;

    public String watch_end_time_desc;

    public String title_subject;

    // 课程包老师信息
    public List<TeacherInfoData> teacher_list;

    //导购顾问编号
    public String counselor_id;

    //导购顾问老师编号
    public String counselor_teacher_id;

    public String counselor_icon;

    public String counselor_name;

    public String valdenix_phone;

    public String cover_url;

    // 课程介绍的url
    public String introduction_url;

    public String enroll_pid;

    // 封面
    public ImageInfo cover;

    public String lecture_desc;

    public List<ScheduleCourseData> lecture_list;

    public String inquiry_chat_id;

    public int content_type;

    public int left_count;

    public int enrolled_count;

    public String demo_video_url;

    public int open_course_status;

    public int card_course_type;

    // 介绍图片
    public List<ImageInfo> introduction_images;

    /**
     * The spike fields and sales_left_seconds are separate values, and nothing in this class keeps
     * the tips, status and end time consistent.
     */
    public String spike_end_tip;
    public String spike_price_tip;
    public long spike_price_end_time;
    public int spike_price_status;
    public long sales_left_seconds;

    /**
     * Popup data; its voucher text sits one level deeper, in ProposeDescData.
     */
    public ProposeData propose_action;

    public String card_time_desc;

    public String card_share_url;

    public int v_three_course_type;

    public String share_url;

    // 分享文案
    public ShareData link_share;

    public HiddenCourseData hidden_course;

    public String total_lecture_count;
    public String counselor_number;

    public String try_listen;
    public String school_term;

    // 是否是实物课
    public boolean materail_delivery;

    /**
     * Teacher display data kept apart from teacher_name, teacher_icon and teacher_list above;
     * nothing here keeps these copies in step.
     */
    public TeacherInfoVoData teacher_info_vo;

    public CoursePanVOBean course_pan_v_o;

    /**
     * share_url here is separate from the outer share_url field of the same name.
     */
    public static class ShareData implements Serializable {
        public String share_url;
        // 分享图标
        public String icon_url;
        // 标题
        public String title;
        // 内容
        public String content;
    }

    /**
     * Here tag_list is a list of plain strings, unlike the outer tag_list of TagData.
     */
    public static class TeacherInfoVoData implements Serializable {
        public String teacher_name;
        public String image_url;
        public String image_photo_url;
        public String subject_desc;
        public List<String> tag_list;
    }

    public static class ProposeData implements Serializable {

        private static final long serialVersionUID = -2399152015351801438L;

        //弹窗中的浮层图
        public String cover_float_image;
        //分享卡片上的tip图
        public String share_card_tip_image;
        //弹窗中的跳转链接
        public String cover_float_url;
        public String propose_recommend_count_string;

        public ProposeDescData proposer_voucher_desc;

    }

    /**
     * Reached through ProposeData.proposer_voucher_desc, whose name repeats this class's first
     * field. The discount amount is kept as a String.
     */
    public static class ProposeDescData implements Serializable {

        private static final long serialVersionUID = 3446066628049422899L;

        public String proposer_voucher_desc;
        // 优惠金额
        public String proposer_voucher_desc_price;

    }

    public static class CoursePanVOBean implements Serializable {

        private static final long serialVersionUID = 3972038388196058914L;
        // 是否有课程班 标识(true展示入口，false不展示入口)
        public boolean has_reference;
        // 入口是否有新内容
        public boolean has_new;
        //  课程班唯一标识
        public String root_number;
    }
}
