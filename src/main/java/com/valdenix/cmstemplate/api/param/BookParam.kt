/*
 * Moshi-serializable parameter that nests a BookModuleConfig under moduleConfig, giving
 * {"moduleConfig":{"maxShowCount":n}}.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both classes request generated adapters, and maxShowCount is required.
 */
@JsonClass(generateAdapter = true)
data class BookParam(
    /**
     * 模块配置信息
     */
    @Json(name = "moduleConfig")
    val moduleConfig: BookModuleConfig
) {
    /**
     * 模块配置信息
     */
    @JsonClass(generateAdapter = true)
    data class BookModuleConfig(
        /**
         * 最大展示数量
         */
        @Json(name = "maxShowCount")
        val maxShowCount: Int
    )
}
