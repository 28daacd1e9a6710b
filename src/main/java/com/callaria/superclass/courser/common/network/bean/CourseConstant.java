/*
 * Collects string key names for course, user, tracking and activity values, plus a few int codes
 * for exam types and course grouping. The keys are plain strings, so a value is found only when
 * the writer and the reader use the same constant.
 */
package com.callaria.superclass.courser.common.network.bean;

/**
 * 课程模块常量
 *
 */
public class CourseConstant {

    public final static String COUNSELOR_ID = "counselor_id";
    //学生的id
    public final static String STUDENT_ID = "student_id";
    public final static String SELLER_ID = "seller_id";

    public static final String COURSE_DATA = "course_data";
    /**
     * This value is upper case, unlike most keys here.
     */
    public static final String MAIN_COURSE_ID = "MAIN_COURSE_ID";
    /**
     * COURSEID and COURSE_ID spell the key differently, "courseId" versus "course_id", so neither
     * finds a value stored under the other.
     */
    public static final String COURSEID = "courseId";
    public static final String COURSE_ID = "course_id";
    public static final String PRODUCT_ID = "productId";

    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String SKIP_FROM_PAY = "flag_skip_from_pay";
    public static final String SOURCE = "source";
    public static final String SID = "sid";
    public static final String ORDER_TAG = "order_tag";
    public static final String GRADE = "grade";
    public static final String GRADE_ID = "grade_id";

    /**
     * 辅导班  Type  =  1
     * 普通公开课 Type = 2
     */
    public static final String PUBLIC_CLASS_TYPE = "gkk_type";
    /**
     * The values are the strings "1" and "2", so compare them with equals rather than as int
     * codes.
     */
    public static final String PUBLIC_CLASS_TYPE_TRAIN = "1";
    public static final String PUBLIC_CLASS_TYPE_PUBLIC = "2";

    public static final String SUBJECT_ID = "subject_id";

    /**
     * 判断是否是新的一期
     */
    public final static String IS_NEW = "is_new";

    //选课单上报
    public static final String CONTENT_LAST_PAGE_COURSE_CART = "选课单"; //选课单
    /**
     * These two values are display text, not key names, unlike KEY_LAST_PAGE.
     */
    public static final String CONTENT_LAST_PAGE_COURSE_DETAIL = "课程详情页"; //课程详情页
    public static final String KEY_LAST_PAGE = "last_page";

    /**
     * 营销活动活动类型
     */
    public static final String ACTIVITY_TYPE = "activity_type";

    /**
     * 营销活动活动码
     */
    public static final String ACTIVITY_NUMBER = "activity_number";

    public static final String ACTIVITY_EXT_INFO = "activity_ext_info";

    public final static String IS_SPECIAL_COURSE = "isSpecialCourse";
    /**
     * 口令
     */
    public static final String TRADE_NO = "trade_no";
    /**
     * 课程价格
     */
    public static final String COURSE_PRICE = "course_price";
    /**
     * 小班课, H5类型，需要传
     */
    public static final String TYPE = "type";
    /**
     * 小课期次号
     */
    public static final String CLAZZ_NUMBER = "clazzNumber";
    /**
     * 小课id
     */
    public static final String GT_COURSE_ID = "gt_course_id";
    /**
     * Its value is clazz_number, which differs from CLAZZ_NUMBER's clazzNumber.
     */
    public static final String GT_CLAZZ_NUMBER = "clazz_number";
    public static final String LESSON_NUMBER = "lessonNumber";
    public static final String EXTRA_PARAMS = "extra_params";
    public final static String COURSE_TYPE = "course_type";

    /**
     * 考试类型: 1 普通考试, 2 分层考试
     */
    public final static int EXAM_TYPE_COMMON = 1;
    /**
     * 考试类型: 1 普通考试, 2 分层考试
     */
    public final static int EXAM_TYPE_LAYER = 2;
    /**
     * 测试卷来源 2: 小班课详情页
     */
    public final static int EXAM_SOURCE_CLAZZ_DETAIL = 2;

    /**
     * Codes 1 and 2; EXAM_TYPE_* reuse the same numbers with a different meaning.
     */
    public final static int COMMON_COURSE_TYPE_COMMON = 1;
    public final static int COMMON_COURSE_TYPE_SLAVE = 2;
}
