/*
 * Holds a page URL built on Env's base server URL; updateHost rebuilds it after the base URL
 * changes.
 */
package com.callaria.superclass.hybrid.util;

import com.callaria.superclass.base.runtime.Env;

public class UrlConstants {

    /**
     * 课程评价成功页
     */
    public static String CourseCommentSucceed = Env.getBaseServerMUrl() + "comment/succeed/";

    public static void updateHost() {
        CourseCommentSucceed = Env.getBaseServerMUrl() + "comment/succeed/";
    }
}
