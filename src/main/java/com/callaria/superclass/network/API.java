/*
 * Comment URLs are built from Env's base URL once, at class load. Call updateHost after the host
 * changes, or the static fields keep pointing at the old base.
 */
package com.callaria.superclass.network;

import com.callaria.superclass.base.runtime.Env;

public class API {

    public static String CourseCommentList = Env.getBaseServerMUrl() + "comment/list/";
    public static String LectureCommentDetail = Env.getBaseServerMUrl() + "comment/lessonDetail/";

    /**
     * 根据当前host重新生成地址
     */
    public static void updateHost() {
        CourseCommentList = Env.getBaseServerMUrl() + "comment/list/";
        LectureCommentDetail = Env.getBaseServerMUrl() + "comment/lessonDetail/";
    }
}
