package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 显示题目的状态
 */
@JsonClass(generateAdapter = true)
data class FragmentFlagData(
        @Json(name = "fragmentType")         var fragmentType: Int = -1,
        @Json(name = "fragmentLevel")        var fragmentLevel: Int = -1,
        @Json(name = "fragmentLevelDesc")    var fragmentLevelDesc: String = "")
