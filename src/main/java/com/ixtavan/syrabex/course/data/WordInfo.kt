/*
 * Pairs a word's BaseInfo with its SyllableInfo list under snake_case JSON keys, defaulting to a
 * new BaseInfo and an empty list.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

data class WordInfo(
    @SerializedName("base_info")
    var baseInfo:BaseInfo = BaseInfo(),
    @SerializedName("syllable_infos")
    var syllableInfos:List<SyllableInfo> = listOf()

)
