/*
 * Holds one voice evaluation outcome read from JSON under the keys shown on each field, exposed
 * through read-only getters; every field may be null, so callers must check each value before use.
 */
package com.callaria.superclass.voiceevaluation;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VoiceEvaluation implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -697869488558167351L;

    @SerializedName("showMsg") @Nullable
    private String mShowMessage;

    @SerializedName("star") @Nullable
    private Integer mStarCount;

    @SerializedName("coins") @Nullable
    private Integer mCoinCount;

    @SerializedName("teacherIcon") @Nullable
    private String mTeacherAvatar;

    @Nullable
    public Integer getCoinCount() {
        return mCoinCount;
    }

    @Nullable
    public String getShowMessage() {
        return mShowMessage;
    }

    @Nullable
    public Integer getStarCount() {
        return mStarCount;
    }

    @Nullable
    public String getTeacherAvatar() {
        return mTeacherAvatar;
    }
}
