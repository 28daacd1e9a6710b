/*
 * Carries a popup list, read from the JSON key popList, and a finished count.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Callers must handle both a null and an empty popup list.
 */
@Parcelize
data class DialogInfo(
    @SerializedName("popList") val unifiedPopList: List<CommonPopModel>? = arrayListOf(),
    @SerializedName("hasFinishExpNum") var hasFinishExpNum: Int = 0
) : Serializable, Parcelable
