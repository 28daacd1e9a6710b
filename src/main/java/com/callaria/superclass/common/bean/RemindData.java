package com.callaria.superclass.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: RemindData
 */
public class RemindData {
    /**
     * 绑定结果[0:未绑定，1:已绑定]
     */
    @SerializedName("openStatus")
    public boolean openStatus;
}
