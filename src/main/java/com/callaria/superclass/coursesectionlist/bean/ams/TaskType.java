/*
 * Describes one task entry: int type and status, a URL, several name and description strings, a
 * number and an image string.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

import com.google.gson.annotations.SerializedName;

public class TaskType {


    /**
     * Status values overlap across the constant groups. 1 is both STATUS_UN_FOLLOW and
     * STATUS_NO_START, and 2 is both STATUS_FOLLOWED and STATUS_NO_COMMIT, so a status alone
     * cannot tell which group applies. STATUS_UNCHECK is -1, outside every other group.
     */
    public static final int STATUS_UNCHECK = -1;
    public static final int STATUS_UN_FOLLOW = 1;
    public static final int STATUS_FOLLOWED = 2;
    /**
     * STATUS_NO_START through STATUS_TIMEOUT use 1 to 5, the same names and values as
     * UserEndExamVO's status constants.
     */
    public static final int STATUS_NO_START = 1;
    public static final int STATUS_NO_COMMIT = 2;
    public static final int STATUS_WAIT_CORRECT = 3;
    public static final int STATUS_PASSED = 4;
    public static final int STATUS_TIMEOUT = 5;
    /**
     * Type values run from 1 to 5, with TYPE_ORDER_ANSWER (4) declared after TYPE_CODING_CHECK
     * (5). An absent type reads 0 and matches none of them.
     */
    public static final int TYPE_ADD_TEACHER_WEIXIN = 1;
    public static final int TYPE_EXAM_BASIC = 2;
    public static final int TYPE_FOLLOW_OPENID = 3;
    public static final int TYPE_CODING_CHECK = 5;
    public static final int TYPE_ORDER_ANSWER = 4;

    private int status;
    private String url;
    private String taskName;
    private String taskSimpleName;
    private String deadlineDesc;
    @SerializedName("examButtonDesc")
    private String examButtonDesc;
    private String number;
    private String taskImg;
    private int type;
    private String statusName;

    public String getDeadlineDesc() {
        return deadlineDesc;
    }

    public String getExamButtonDesc() {
        return examButtonDesc;
    }

    public String getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTaskImg() {
        return taskImg;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskSimpleName() {
        return taskSimpleName;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
