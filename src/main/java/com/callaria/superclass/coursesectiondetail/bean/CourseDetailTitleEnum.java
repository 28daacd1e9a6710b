package com.callaria.superclass.coursesectiondetail.bean;

/**
 * Declaration order fixes ordinal() and values(), and reordering changes both.
 */
public enum  CourseDetailTitleEnum {

    // 评价
    COURSE_ASSESS,
    // 报告
    COURSE_REPORT,
    // 课后练习
    COURSE_TEST,
    // 课件
    COURSE_WARE,
    // 插旗
    COURSE_FLAG
}
