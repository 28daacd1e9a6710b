/*
 * Wraps a single integer learnProcess value from JSON, defaulting to zero.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

data class CourseProcess(

    @SerializedName(value = "learnProcess")
    val learnProcess: Int = 0
)
