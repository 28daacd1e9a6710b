/*
 * Group-purchase detail decoded from JSON keys written in snake_case. The numeric fields are boxed
 * so that an absent key stays null, and their getters turn that null into 0, so callers always get
 * a number. The extension info, the enrolled user list and the fail reason are returned as they
 * are and may be null.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GrouponDetail implements Serializable {
    private static final long serialVersionUID = 8252064282007707694L;

    @Nullable
    @SerializedName("activity_ext_info")
    private ActivityExtInfo mActivityExtInfo;

    @Nullable
    @SerializedName("end_timestamp")
    private Long mEndTimestamp;

    @Nullable
    @SerializedName("enrolled_user_count")
    private Integer mEnrolledUserCount;

    /**
     * Kept as raw Gson JsonObject entries, so each user's fields are not mapped to a class here.
     */
    @Nullable
    @SerializedName("enrolled_user_list")
    private List<JsonObject> mEnrolledUserList;

    @Nullable
    @SerializedName("fail_reason")
    private String mFailReason;

    @Nullable
    @SerializedName("left_user_count")
    private Integer mLeftUserCount;

    @Nullable
    @SerializedName("success_user_count")
    private Integer mSuccessUserCount;

    @Nullable
    public ActivityExtInfo getActivityExtInfo() {
        return mActivityExtInfo;
    }

    /**
     * An absent end_timestamp reads as 0L, which callers cannot tell apart from a real zero; the
     * three count getters below follow the same rule.
     */
    @NonNull
    public Long getEndTimestamp() {
        return null == mEndTimestamp ? 0L : mEndTimestamp;
    }

    @NonNull
    public Integer getEnrolledUserCount() {
        return null == mEnrolledUserCount ? 0 : mEnrolledUserCount;
    }

    @Nullable
    public List<JsonObject> getEnrolledUserList() {
        return mEnrolledUserList;
    }

    @Nullable
    public String getFailReason() {
        return mFailReason;
    }

    @NonNull
    public Integer getLeftUserCount() {
        return null == mLeftUserCount ? 0 : mLeftUserCount;
    }

    @NonNull
    public Integer getSuccessUserCount() {
        return null == mSuccessUserCount ? 0 : mSuccessUserCount;
    }
}
