/*
 * Holds a check-in result read from the "isCheckIn" key and turns the nullable integer into a
 * boolean.
 */
package com.callaria.superclass.live.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学生端考勤结果：
 * “isCheckIn” 字段为 1 则为考勤成功，否则为考勤失败
 */
public final class StudentCheckInValidateResult implements Serializable {
   
    private static final long serialVersionUID = -8230075641074860726L;
    
    @SerializedName("isCheckIn")
    @Nullable
    private Integer mCheckInStatus;
    
    /**
     * A missing field (null) and any value other than 1 both give false, so the result is never
     * null.
     */
    @NonNull
    public Boolean isCheckIn() {
        boolean status = false;
        if (mCheckInStatus != null) {
            status = mCheckInStatus == 1;
        }
        return status;
    }
    
    @Override
    public String toString() {
        return "StudentCheckInValidateResult{" +
            "mCheckInStatus=" + mCheckInStatus +
            '}';
    }
}
