/*
 * Collects fixed Chinese labels for the lesson detail page: section titles such as test, practice,
 * report and courseware, plus status texts for unmarked, unevaluated, unpublished or unuploaded
 * states and the live and playback tags.
 */
package com.callaria.superclass.coursesectiondetail.bean;

public class CourseSetionTitle {
    // 课堂测验
    public static final String TEST = "课堂测验";
    // 课后练习
    public static final String PRACTICE = "课后练习";
    // 学习报告
    public static final String REPORT = "学习报告";
    // 本讲课件
    public static final String WARE = "本讲课件";
    // 未生成
    public static final String NO_CREATE = "未生成";
    // 课堂标记
    public static final String SIGN = "课堂标记";
    // 未标记
    public static final String NO_SIGN = "未标记";
    //    直播提醒
    public static final String LIVE = "直播";
    //  上课后可评价
    public static final String CLASS_START_ALLOW_COMMON = "上课后可评价";
    // 超时未评价
    public static final String TIME_OUT_NO_COMMON = "超时未评价";
    // 课程回放
    public static final String PLAYBACK = "回放";
    // 回放未上传
    public static final String NO_UPLOAD = "未上传";
    // 回放未发布
    public static final String NO_PUBLISH = "未发布";
    // 课节评价
    public static final String COMMENRT = "课节评价";

}
