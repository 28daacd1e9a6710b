/*
 * Carries the opusPicbookUrl string and a mutable OpusQuestion list. @Parcelize generates the
 * Parcelable code, and Serializable also allows Java serialization.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class DetectiveResultResponse(
    @SerializedName(value = "opusPicbookUrl")
    val opusPicbookUrl: String = "",

    @SerializedName(value = "opusQuestions")
    val opusQuestions: MutableList<OpusQuestion> = mutableListOf()
) : Serializable, Parcelable
