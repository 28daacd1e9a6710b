/*
 * Describes one activity as Gson parses it: detail and extension text, name, number and type. The
 * string getters pass nulls through. The number and type getters replace a missing value with 0,
 * so callers always get a non-null Integer to compare against the TYPE_ constants.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ActivityInfo implements Serializable {

    public static final int TYPE_LIAN_BAO_YOU_HUI = 1; // 联报优惠
    public static final int TYPE_PING_TUAN = 2; // 拼团
    public static final int TYPE_FEN_XIAO = 3; // 分销

    private static final long serialVersionUID = -7325957374103350672L;

    @SerializedName(value = "activity_detail")
    private @Nullable String mDetail;

    @SerializedName(value = "activity_ext_info")
    private @Nullable String mExtInfo;

    @SerializedName(value = "activity_name")
    private @Nullable String mName;

    @SerializedName(value = "activity_number")
    private @Nullable Integer mNumber;

    @SerializedName(value = "activity_type")
    private @Nullable Integer mType;

    /**
     * 获取活动详情信息。
     * @return 活动详情信息
     */
    public @Nullable String getDetail() {
        return mDetail;
    }

    /**
     * 获取活动的扩展信息。
     * @return 活动的扩展信息
     */
    public @Nullable String getExtInfo() {
        return mExtInfo;
    }

    /**
     * 获取活动名称
     * @return 活动名称
     */
    public @Nullable String getName() {
        return mName;
    }

    /**
     * 获取活动编号
     * @return 活动编号
     */
    public @NonNull Integer getNumber() {
        // A missing activity_number yields 0 rather than null.
        return null == mNumber ? 0 : mNumber;
    }

    /**
     * 获取活动的类型
     * @return 活动的类型
     */
    public @NonNull Integer getType() {
        // A missing activity_type yields 0, which matches none of TYPE_LIAN_BAO_YOU_HUI,
        // TYPE_PING_TUAN or TYPE_FEN_XIAO, so every check against those constants fails for it.
        return null == mType ? 0 : mType;
    }
}
