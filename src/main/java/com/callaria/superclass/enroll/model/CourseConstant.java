/*
 * Holds shared string keys, page labels and integer codes and has no behaviour of its own; two
 * pieces of code agree on a value only by using the same constant on both sides.
 */
package com.callaria.superclass.enroll.model;

public class CourseConstant {
    public static final String GT_COURSE_ID = "gt_course_id";
    public static final String GT_CLAZZ_NUMBER = "clazz_number";
    public static final String KEY_LAST_PAGE = "last_page";

    /**
     * These four are numeric strings and, unlike the rest of the class, are not final, so any code
     * can reassign them at runtime.
     */
    public static String KEY_COURSE_DETAIL_TIME_CONFLICT_SHOW = "5588673601431552";
    public static String KEY_COURSE_DETAIL_CONTENT_CONFLICT_CLICK = "5588679226451968";
    public static String KEY_COURSE_DETAIL_COMMONCOURSE_DIALOG_SHOW = "5746538040354816";
    public static String KEY_COURSE_DETAIL_ADD_CART_CLICK = "5588665508653056";

    /**
     * These type codes are strings, so they must be compared with equals rather than as numbers.
     */
    public static final String PUBLIC_CLASS_TYPE_PUBLIC = "2";
    public static final String PUBLIC_CLASS_TYPE_TRAIN = "1";

    public static final String PUBLIC_CLASS_TYPE ="gkk_type";

    public static final String COURSE_DATA = "course_data";
    public static final String IS_NEW = "is_new";
    public static final String MAIN_COURSE_ID = "MAIN_COURSE_ID";
    public static final String EXTRA_PARAMS = "extra_params";
    public static final String IS_SPECIAL_COURSE = "isSpecialCourse";
    public static final String SKIP_FROM_PAY = "flag_skip_from_pay";

    /**
     * These two values are Chinese page-name text rather than key names.
     */
    public static final String CONTENT_LAST_PAGE_COURSE_CART = "选课单";
    public static final String CONTENT_LAST_PAGE_COURSE_DETAIL = "课程详情页";

    public static final String ACTIVITY_NUMBER= "activity_number";
    public static final String ACTIVITY_TYPE = "activity_type";
    public static final String ACTIVITY_EXT_INFO = "activity_ext_info";
    public static final String TRADE_NO = "trade_no";
    public static final String STUDENT_ID = "student_id";
    public static final String SELLER_ID = "seller_id";
    public static final String SUBJECT_ID = "subject_id";
    public static final String GRADE_ID = "grade_id";
    public static final String GRADE = "grade";
    public static final String COUNSELOR_ID = "counselor_id";
    public static final String TYPE = "type";
    public static final String SID = "sid";
    /**
     * COURSEID, COURSE_ID and GT_COURSE_ID are spelled differently, as are CLAZZ_NUMBER and
     * GT_CLAZZ_NUMBER, so a value stored under one cannot be read back under another.
     */
    public static final String COURSEID = "courseId";
    public static final String PRODUCT_ID = "productId";
    public static final String COURSE_ID= "course_id";
    public static final String COURSE_TYPE = "course_type";
    public static final String CLAZZ_NUMBER = "clazzNumber";
    public static final String LESSON_NUMBER = "lessonNumber";

    /**
     * EXAM_SOURCE_CLAZZ_DETAIL shares the value 2 with EXAM_TYPE_LAYER, so the two can only be
     * told apart by which field carries them.
     */
    public static final int EXAM_TYPE_COMMON = 1;           //普通班型考试成绩
    public static final int EXAM_TYPE_LAYER = 2;            //阶梯班型考试成绩
    public static final int EXAM_SOURCE_CLAZZ_DETAIL = 2;   //考试成绩来源于课程详情

    public static final int COMMON_COURSE_TYPE_COMMON = 1; //一起报名推荐主课
    public static final int COMMON_COURSE_TYPE_SLAVE = 2;  //一起报名推荐副课


}
