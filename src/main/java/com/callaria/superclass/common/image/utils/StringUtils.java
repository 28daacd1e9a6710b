package com.callaria.superclass.common.image.utils;

import android.text.TextUtils;

/**
 * Text helpers for the course and order screens.
 */
public class StringUtils {

    /**
     * The label shown beside a teacher: the role the server sends, or, when it sends none, the
     * default for the teacher's place on the card (1: the main teacher, 2: the counselor).
     */
    public static String getTeacherRoleString(String teacherRole, int type) {
        if (!TextUtils.isEmpty(teacherRole)) {
            return teacherRole;
        }
        return type == 2 ? "辅导老师" : "主讲老师";
    }
}
