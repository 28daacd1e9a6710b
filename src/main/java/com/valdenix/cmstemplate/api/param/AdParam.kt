/*
 * Moshi-serializable parameter object with the keys adsenseId, subjectId, area and gradeId. The
 * area and gradeId fields fall back to values from getLocalProvinceId, getLocalCityId and
 * getLocalGradeId.
 */
package com.valdenix.cmstemplate.api.param

import com.callaria.superclass.common.account.getLocalCityId
import com.callaria.superclass.common.account.getLocalGradeId
import com.callaria.superclass.common.account.getLocalProvinceId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The defaults are evaluated on each construction that omits them. If the province and city
 * getters return 12 and 34, area becomes "12,34".
 */
@JsonClass(generateAdapter = true)
data class AdParam(
    /**
     * id
     */
    @Json(name = "adsenseId")
    val adsenseId: Int,

    /**
     * 科目
     */
    @Json(name = "subjectId")
    val subjectId: List<Long>,

    /**
     * 地区：provinceId,cityId
     */
    @Json(name = "area")
    val area: String = "${getLocalProvinceId()},${getLocalCityId()}",
    /**
     * 年级id
     */
    @Json(name = "gradeId")
    val gradeId: Int = getLocalGradeId()

)
