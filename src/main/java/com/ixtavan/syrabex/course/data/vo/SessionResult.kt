/*
 * Gson-mapped session result holding a star count, with a toString that prints it.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

data class SessionResult(
        @SerializedName("starVal")
        val starVal: Int = 0
) {
    override fun toString(): String {
        return "SessionResult starVal=$starVal"
    }
}
