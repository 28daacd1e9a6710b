/*
 * Carries the student's attendance record status for a lesson, read by Gson from
 * studentAttendRecordStatus.
 */
package com.callaria.superclass.coursesectiondetail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 请假bean
 */
public class LeaveData implements Serializable {

    // 学生是否请假
    @SerializedName("studentAttendRecordStatus")
    private Integer studentAttendRecordStatus;

    /**
     * Returns 0 when the value was never set or was set to null.
     */
    public int getStudentAttendRecordStatus() {
        return studentAttendRecordStatus == null ? 0 : studentAttendRecordStatus;
    }

    public void setStudentAttendRecordStatus(Integer studentAttendRecordStatus) {
        this.studentAttendRecordStatus = studentAttendRecordStatus;
    }
}
