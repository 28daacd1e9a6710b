/*
 * Describes one course to be evaluated, parsed from JSON with Gson, with a default for every
 * field; completed() reads its state code.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 评课课程信息
 */
@Parcelize
data class EvalCourseInfo(
    @SerializedName("courseId") val courseId: Int = 0,
    @SerializedName("evalDetailUrl") val evalDetailUrl: String = "",
    @SerializedName("courseName") val courseName: String = "",
    @SerializedName("courseType") val courseType: Int = 0,
    @SerializedName("sessionId") val sessionId: Int = 0,
    @SerializedName("phaseTypeId") val phaseTypeId: Int = 0,
    @SerializedName("courseState") val courseState: Int = 1,
    @SerializedName("evalTimeLimit") val evalTimeLimit: Int = 0,
    @SerializedName("evalDescription") val evalDescription: String = "",
    @SerializedName("questionNum") val questionNum: Int = 0
) : Parcelable {
    /**
     * Returns true only when courseState is exactly 2; the default of 1 and any other value count
     * as not completed.
     */
    fun completed(): Boolean{
        if (courseState == 2){
            return true
        }
        return false
    }

}
