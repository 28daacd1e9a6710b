/*
 * Gson-mapped wrapper that holds a list of course models under the courseDatas key.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GameBean(
    @SerializedName("courseDatas")
    var courseDatas: List<CourseModelV3> = ArrayList()
): Serializable
