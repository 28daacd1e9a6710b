/*
 * Holds a user's school exploration settings as a Gson-mapped, serializable model; @Keep and the
 * SerializedName keys keep the JSON names stable under code shrinking, and each field starts with
 * a non-null default.
 */
package com.callaria.superclass.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class SchoolExploreSettingInfo : Serializable {
    @SerializedName("hadSetSchool")
    var hadSetSchool: Boolean = false

    @SerializedName("currentSchoolId")
    var currentSchoolId: String = ""

    @SerializedName("currentSchool")
    var currentSchool: String = ""

    @SerializedName("currentGrade")
    var currentGrade: String = ""

    @SerializedName("targetSchool")
    var targetSchool: List<School> = emptyList()

    @SerializedName("currentProvinceVO")
    var currentProvinceVO: Province = Province()

    @SerializedName("jumpUrl")
    var jumpUrl: String = ""
}
