/*
 * Holds the group-buy part of an activity as Gson reads it from JSON: one current group, a list of
 * groups, a public QR code string and two counts. Every field is nullable and each getter returns
 * it unchanged, so callers must check each value for null.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ActivityDetail implements Serializable {

    private static final long serialVersionUID = -7098325248120917781L;

    @SerializedName("groupon_detail")
    private @Nullable GrouponDetail mGrouponDetail;

    @SerializedName("groupon_list")
    private @Nullable List<GrouponDetail> mGrouponDetailList;

    @SerializedName("public_qr")
    private @Nullable String mPublicQRCode;

    /**
     * This is a boxed Integer, so a missing success_user_count key stays null and can be told
     * apart from a real count of zero.
     */
    @SerializedName("success_user_count")
    private @Nullable Integer mSuccessUserCount;

    @SerializedName("total_enrolled_count")
    private @Nullable Integer mTotalEnrolledCount;

    public @Nullable GrouponDetail getGrouponDetail() {
        return mGrouponDetail;
    }

    public @Nullable List<GrouponDetail> getGrouponDetailList() {
        return mGrouponDetailList;
    }

    public @Nullable String getPublicQRCode() {
        return mPublicQRCode;
    }

    public @Nullable Integer getSuccessUserCount() {
        return mSuccessUserCount;
    }

    public @Nullable Integer getTotalEnrolledCount() {
        return mTotalEnrolledCount;
    }
}
