/*
 * Serializable Gson model of a user's admission-letter state. Its getters replace missing nullable
 * values with defaults, so callers get non-null results except for the letter number.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AdmissionLetter implements Serializable {
    /**
     * Codes compared against getStatus(); the -1 it returns for a missing status matches none of
     * them.
     */
    public static final int STATUS_UN_SAW = 1; // 未查收
    public static final int STATUS_UNDO = 2;
    public static final int STATUS_SAW = 3; // 已查收
    
    private static final long serialVersionUID = -7373491182123040942L;
    
    @SerializedName("hasAdmissionLetter")
    private @Nullable Integer mHasAdmissionLetter;
    
    @SerializedName("admissionLetterNumber")
    private @Nullable String mNumber;
    
    @SerializedName("undoNumber")
    private @Nullable Integer mUndoNumber;
    
    @SerializedName("admissionLetterStatus")
    private @Nullable Integer mStatus;
    
    @Nullable
    public String getNumber() {
        return mNumber;
    }
    
    @NonNull
    public Integer getStatus() {
        // A missing status maps to -1, which lies outside the 1..3 range of the constants above.
        return mStatus == null ? -1 : mStatus;
    }
    
    @NonNull
    public Integer getUndoNumber() {
        // A missing undoNumber reads as 0.
        return mUndoNumber == null ? 0 : mUndoNumber;
    }
    
    @NonNull
    public Boolean hasAdmissionLetter() {
        // True only when the key is present and equals 1; null or any other number gives false.
        return mHasAdmissionLetter != null && mHasAdmissionLetter == 1;
    }
}
