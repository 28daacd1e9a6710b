/*
 * Gson response holding two nullable integers; each is null when its JSON key is absent, and the
 * getters return it without a default.
 */
package com.callaria.superclass.signin;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class CheckInPraiseInfoResult {
    @SerializedName("continuousToClazz")
    @Nullable
    private Integer mContinuousToClazz;

    @SerializedName("toClazzType")
    @Nullable
    private Integer mToClazzType;

    @Nullable
    public Integer getmContinuousToClazz() {
        return mContinuousToClazz;
    }

    @Nullable
    public Integer getmToClazzType() {
        return mToClazzType;
    }
}
