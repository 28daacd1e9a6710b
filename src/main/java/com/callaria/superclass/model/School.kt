/*
 * Gson model of a school with its location nested as a Province.
 */
package com.callaria.superclass.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key currentProvinceVO feeds the province field, which starts as an empty Province.
 */
@Keep
class School : Serializable {
    /**
     * 学校名称
     */
    @SerializedName("schoolName")
    var schoolName: String = ""

    /**
     * 学校id
     */
    @SerializedName("schoolId")
    var schoolId: String = ""

    /**
     * 学校对应的省份数据
     */
    @SerializedName("currentProvinceVO")
    var province: Province = Province()
}
