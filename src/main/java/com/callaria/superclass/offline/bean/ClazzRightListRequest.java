package com.callaria.superclass.offline.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for getClazzRight. It carries one class number, which is serialized under the
 * clazzNumber key and can be replaced through the setter before sending.
 */
public class ClazzRightListRequest {
    @SerializedName("clazzNumber")
    private String clazzNumber;

    public ClazzRightListRequest(String clazzNumber) {
        this.clazzNumber = clazzNumber;
    }

    public String getClazzNumber() {
        return clazzNumber;
    }

    public void setClazzNumber(String clazzNumber) {
        this.clazzNumber = clazzNumber;
    }
}
