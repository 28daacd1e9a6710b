/*
 * Lists a course's lectures as LectureData entries, each with a title, begin time and two forms of
 * introduction.
 */
package com.callaria.superclass.courser.common.network.bean;

import java.util.List;

/**
 * 课程简介 （包括直播课和普通小课）
 *
 */

public class CourseCatalogData {

    public List<LectureData> lectureList;//课次信息列表

    public static class LectureData {

        public String title;//案例：第一节直线平面的位置

        public String beginTime;//案例：1554869400000

        public String introduction;//案例：这里是第一节简介

        /**
         * A String holding JSON text rather than a parsed list, so callers must parse it.
         */
        public String introductionV2;//课次简介内容,适用于文本链接的情况.案例：[{"content":"语文为什么要学习文言文","is_link":false,"link_url":""}]

        public String clazzHoursDesc;//课次时间描述
    }
}
