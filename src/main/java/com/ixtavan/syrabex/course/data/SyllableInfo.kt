/*
 * Gson maps the base_info and phone_infos keys onto two mutable properties, which default to an
 * empty BaseInfo and an empty list.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

data class SyllableInfo(
    @SerializedName("base_info")
    var baseInfo: BaseInfo = BaseInfo(),
    @SerializedName("phone_infos")
    var phoneInfos: List<PhoneInfo> = emptyList(),
)
