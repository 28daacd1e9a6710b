/*
 * Holds an exam's status, button text, exam number and status description.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

import com.google.gson.annotations.SerializedName;

public class UserEndExamVO {

    /**
     * 考试开始状态: 1 - 未开始， 2 - 待提交, 3 - 待批改，4 - 已通过，5 - 已超时
     */
    public static final int STATUS_NO_START = 1;
    public static final int STATUS_NO_COMMIT = 2;
    public static final int STATUS_WAIT_CORRECT = 3;
    public static final int STATUS_PASSED = 4;
    public static final int STATUS_TIMEOUT = 5;

    // 考试状态
    private int status;
    @SerializedName("examButtonDesc")
    public String examButtonDesc;

    private String examNumber;

    private String statusDesc;

    /**
     * An absent status parses to 0, below STATUS_NO_START, so it matches none of the five named
     * states.
     */
    public int getStatus() {
        return status;
    }

    public String getExamButtonDesc() {
        return examButtonDesc;
    }

    public String getExamNumber() {
        return examNumber;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
