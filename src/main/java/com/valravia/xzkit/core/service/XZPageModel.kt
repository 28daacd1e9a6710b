package com.valravia.xzkit.core.service

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

import java.io.Serializable

/**
 * 分页数据基础模型
 */
data class XZPageModel<T>(
    // 集合
    @Json(name = "records")
    @SerializedName("records")
    val list: List<T>,
    // 当前页码
    @Json(name = "current")
    @SerializedName("current")
    val currentPageNum: Int = 0,
    // 总页码
    @Json(name = "pages")
    @SerializedName("pages")
    val pageTotalCount: Int = 0,
    // 总数
    @Json(name = "total")
    @SerializedName("total")
    val dataTotalCount: Int = 0
) : Serializable
