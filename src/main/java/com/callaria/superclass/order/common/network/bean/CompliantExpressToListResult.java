/*
 * Reads a flag and a target URL from a response. The flag is exposed as a non-null Boolean, while
 * the URL may be null.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CompliantExpressToListResult implements Serializable{

    private static final long serialVersionUID = 1469899019786947595L;

    @SerializedName(value = "flag")
    private @Nullable Boolean mIsJumpToList;

    @SerializedName(value = "toUrl")
    private @Nullable String mUrl;

    /**
     * 获取需要处理的 URL 地址。
     *
     * @return 需要处理的 URL 地址
     */
    public @Nullable String getUrl() {
        return mUrl;
    }

    /**
     * 判断是否需要跳转到列表。
     *
     * @return {@code true} 为需要跳转到列表，为空时返回 {@code false}
     */
    public @NonNull Boolean isJumpToList() {
        // The null check short-circuits before unboxing, so a missing flag gives false instead of
        // a NullPointerException.
        return null != mIsJumpToList && mIsJumpToList;
    }
}
