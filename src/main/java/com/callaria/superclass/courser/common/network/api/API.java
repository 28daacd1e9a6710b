/*
 * Static URL strings for the course comment, search, list and about pages, each joined from a base
 * host supplied by Env and a fixed path.
 */
package com.callaria.superclass.courser.common.network.api;

import com.callaria.superclass.base.runtime.Env;

public class API {
    /**
     * These initial values capture the hosts Env returns when the class first loads; any later
     * host change needs updateHost.
     */
    public static String CourseCommentSucceed = Env.getBaseServerMUrl() + "comment/succeed/";
    public static String GetCourseSearchList = Env.getBaseUrl() + "v1/user_experience/course/homeSearch";
    public static String AllComment = Env.getBaseServerMUrl() + "comment/all/";
    public static String CommentDetail = Env.getBaseServerMUrl() + "comment/detail/";
    public static String COURSE_SELECTING_LIST_URL = Env.getBaseUrl() + "v1/user_experience/course/list";
    public static String COURSE_SUB_LIST_URL = Env.getBaseUrl() + "v1/course/sublist";
    public static String VALDENIX_INTRODUCTION_URL = Env.getBaseServerMUrl() + "about/aboutUs"; // 关于我们页面

    /**
     * Rebuilds every URL from the current Env hosts and must run after Env switches host, or
     * callers keep the old addresses. The paths repeat the field initializers, so a path edited in
     * one place must be edited in the other.
     */
    public static void updateHost() {
        GetCourseSearchList = Env.getBaseUrl() + "v1/user_experience/course/homeSearch";
        COURSE_SELECTING_LIST_URL = Env.getBaseUrl() + "v1/user_experience/course/list";
        COURSE_SUB_LIST_URL = Env.getBaseUrl() + "v1/course/sublist";

        CourseCommentSucceed = Env.getBaseServerMUrl() + "comment/succeed/";
        AllComment = Env.getBaseServerMUrl() + "comment/all/";
        CommentDetail = Env.getBaseServerMUrl() + "comment/detail/";
        VALDENIX_INTRODUCTION_URL = Env.getBaseServerMUrl() + "about/aboutUs";
    }
}
