/*
 * Holds a fun interactive task's button text, lesson number, status and URL as public fields, with
 * a getter for status only.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FunInteractiveVO implements Serializable {

    //未开始
    public static final int STATUS_FUN_INTERACTIVE_NO_START = 1;
    //已开始未提交(挑战中)
    public static final int STATUS_FUN_INTERACTIVE_NO_COMMIT = 2;
    //挑战成功
    public static final int STATUS_FUN_INTERACTIVE_FINISH = 3;

    @SerializedName("buttonDesc")
    public String buttonDesc;

    @SerializedName("clazzLessonNumber")
    public String clazzLessonNumber;

    // 1未开始；2待提交；3已完成
    @SerializedName("status")
    public int status;

    @SerializedName("statusDesc")
    public String statusDesc;

    @SerializedName("url")
    public String url;

    /**
     * Named statuses run from 1 to 3. An absent key gives 0, which matches none of the
     * STATUS_FUN_INTERACTIVE constants.
     */
    public int getStatus() {
        return status;
    }
}
