/*
 * Gson-mapped pair of a phase name and its star value, both kept as strings.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

data class Phase (

        @SerializedName("name")
        val name: String = "",

        @SerializedName("starVal")
        val starVal: String = ""
)
