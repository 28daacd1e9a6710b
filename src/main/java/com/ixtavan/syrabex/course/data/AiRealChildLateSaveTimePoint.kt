/*
 * Holds one time stamp as a string, defaulting to "0", and is both Parcelable and Serializable for
 * passing between components.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class AiRealChildLateSaveTimePoint(
    @SerializedName("timeStamp")
    var timeStamp:String="0"): Serializable,Parcelable
