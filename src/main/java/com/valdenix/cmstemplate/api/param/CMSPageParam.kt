package com.valdenix.cmstemplate.api.param

import com.callaria.superclass.common.account.getLocalCityId
import com.callaria.superclass.common.account.getLocalGradeId
import com.callaria.superclass.common.account.getLocalIdentityId
import com.callaria.superclass.common.account.getLocalProvinceId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Cms页面配置请求参数
 *
 * @property pageType 页面类型
 * @property subjectIds 学科Id列表
 * @property interestedSubjectIdList 感兴趣的学科Id列表
 * @property area 省市地区ID
 * @property gradeId 年级Id
 * @property examAreaId 中考省份Id
 * @property identityId 身份Id
 * @property abVersion 默认不需要传递
 * @property subjectVersion subject version of the page's modules ("v2" for the flash-learn AI page), null otherwise
 */
@JsonClass(generateAdapter = true)
data class CMSPageParam(
    @Json(name = "pageType")
    val pageType: Int,
    @Json(name = "subjectIds")
    val subjectIds: List<Long>,
    @Json(name = "interestedSubjectIdList")
    val interestedSubjectIdList: List<Long>,
    @Json(name = "area")
    val area: String = "${getLocalProvinceId()},${getLocalCityId()}",
    @Json(name = "gradeId")
    val gradeId: Int = getLocalGradeId(),
    @Json(name = "examAreaId")
    val examAreaId: Long = 0,
    @Json(name = "identityId")
    val identityId: String = getLocalIdentityId(),
    @Json(name = "abVersion")
    val abVersion: String? = null,
    @Json(name = "labelType")
    val labelType: Int? = null,
    @Json(name = "labelId")
    val labelId: String? = null,
    @Json(name = "displayNumber")
    val displayNumber: Long? = null,
    @Json(name = "clazzTypes")
    val clazzTypes: List<Int>? = null,
    @Json(name = "subjectVersion")
    val subjectVersion: String? = null
)
