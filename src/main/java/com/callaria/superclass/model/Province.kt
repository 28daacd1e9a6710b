/*
 * Gson and Serializable model of one province, city and district selection; every id and name
 * defaults to an empty string.
 */
package com.callaria.superclass.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class Province : Serializable {
    /**
     * 省份id
     */
    @SerializedName("provinceId")
    var provinceId: String = ""

    /**
     * 省份名称
     */
    @SerializedName("provinceName")
    var provinceName: String = ""

    /**
     * 城市id
     */
    @SerializedName("cityId")
    var cityId: String = ""

    /**
     * 城市名称
     */
    @SerializedName("cityName")
    var cityName: String = ""

    /**
     * 地区id
     */
    @SerializedName("districtId")
    var districtId: String = ""

    /**
     * 地区名称
     */
    @SerializedName("districtName")
    var districtName: String = ""
}
