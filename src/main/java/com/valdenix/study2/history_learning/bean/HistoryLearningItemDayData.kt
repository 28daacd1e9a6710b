package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```
 *     desc   : 历史学习每一天数据
 * ```
 */
@JsonClass(generateAdapter = true)
data class HistoryLearningItemDayData(
    @Json(name = "dateDesc")
    val dateDesc: String = "",
    @Json(name = "dayOfWeekDesc")
    val dayOfWeekDesc: String = "",
    @Json(name = "rankInfo")
    val rankInfo: RankInfoData = RankInfoData(),
    @Json(name = "learningData")
    val learningDataList: List<HistoryLearningItemDayDetailData> = emptyList(),
)
