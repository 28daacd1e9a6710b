package com.callaria.superclass.common.image.utils;

import android.text.TextUtils;

/**
 * Text helpers for the course and order cards.
 */
public class StringUtils {

    /** The teacher in the first place of a card (the lecturer). */
    public static final int TEACHER_TYPE_LECTURER = 1;
    /** The teacher in the second place of a card (counselor / assistant). */
    public static final int TEACHER_TYPE_ASSISTANT = 2;

    /**
     * The role name the server gives a teacher; when it gives none, the usual name for the place
     * the teacher takes on the card: 1 the lecturer, 2 the assistant teacher.
     */
    public static String getTeacherRoleString(String teacherRole, int type) {
        if (!TextUtils.isEmpty(teacherRole)) {
            return teacherRole;
        }
        return type == TEACHER_TYPE_ASSISTANT ? "辅导老师" : "主讲老师";
    }
}
