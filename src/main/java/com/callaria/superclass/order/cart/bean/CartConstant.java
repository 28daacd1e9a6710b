/*
 * Holds only constants, string keys and int or string codes, with no logic, so the values
 * themselves are what code elsewhere must agree on.
 */
package com.callaria.superclass.order.cart.bean;

public class CartConstant {

    /**
     * This camel-case key differs from COURSE_ID below, which is "course_id", so the two are not
     * interchangeable.
     */
    public static final String COURSEID = "courseId";
    public static final String CLAZZ_NUMBER = "clazzNumber";

    //课程类型
    public static final int COMMON_COURSE_TYPE_COMMON = 1;//普通课程
    public static final int COMMON_COURSE_TYPE_SLAVE = 2;//附属课程

    public static final String SKIP_FROM_PAY = "flag_skip_from_pay";//是否是从支付界面返回

    //购物车弹层考试，考试类型
    public static final int EXAM_TYPE_COMMON = 1;//通用考试
    /**
     * Exam type codes are 1 and 2. EXAM_SOURCE_CLAZZ_DETAIL is also 2 but is a separate code, so
     * compare each constant only with its own field.
     */
    public static final int EXAM_TYPE_LAYER = 2;//层级考试

    public static final String MAIN_COURSE_ID = "MAIN_COURSE_ID";//主题课的课程ID

    public static final int EXAM_SOURCE_CLAZZ_DETAIL = 2;//购课详情过来的

    //购课详情页
    public static final String PRODUCT_ID = "productId";
    public static final String TRADE_NO = "trade_no";
    public static final String TYPE = "type";

    public static final String EXTRA_PARAMS = "extra_params";

    public static final String KEY_LAST_PAGE = "last_page";
    /**
     * These two values are display text stored under KEY_LAST_PAGE, not keys.
     */
    public static final String CONTENT_LAST_PAGE_COURSE_CART = "选课单";
    public static final String CONTENT_LAST_PAGE_COURSE_DETAIL = "课程详情页";

    //购物车营销图标
    public static final String SID = "sid";

    public static final String ACTIVITY_TYPE = "activity_type";
    public static final String ACTIVITY_NUMBER = "activity_number";
    public static final String IS_NEW = "is_new"; // 用来判断是否参与，新老用户营销活动
    public static final String ACTIVITY_EXT_INFO = "activity_ext_info";

    // 班级和课程tab页面转场，COURSE_ID 用来关联班级
    public static final String COURSE_ID = "course_id";
    /**
     * "lessonNumber" and CLAZZ_NUMBER use camel case, while most keys in this group use snake
     * case.
     */
    public static final String LESSON_NUMBER = "lessonNumber";
    public static final String COURSE_DATA = "course_data";
    public static final String COUNSELOR_ID = "counselor_id";
    public static final String SUBJECT_ID = "subject_id";
    public static final String GRADE_ID = "grade_id";
    public static final String GRADE = "grade";
    public static final String SELLER_ID = "seller_id";
    public static final String COURSE_TYPE = "course_type";  // 通识课 普通课
    public static final String GT_COURSE_ID = "gt_course_id";
    public static final String STUDENT_ID = "student_id";

    // 公开课类型
    public static final String PUBLIC_CLASS_TYPE = "gkk_type";
    // 公开课 培训课
    public static final String PUBLIC_CLASS_TYPE_TRAIN = "1";
    // 公开课 文化课
    public static final String PUBLIC_CLASS_TYPE_PUBLIC = "2";
}
