/*
 * Builds the lesson success page address from the base server URL once at class initialization;
 * updateHost rebuilds it after the base host changes.
 */
package com.callaria.superclass.common;

import com.callaria.superclass.base.runtime.Env;

public class WebURL {
    public static String lectureCommonSuccess =
            Env.getBaseServerMUrl() + "comment/lessonSucceed?coinNum=";

    public static void updateHost() {
        lectureCommonSuccess =
                Env.getBaseServerMUrl() + "comment/lessonSucceed?coinNum=";
    }
}
