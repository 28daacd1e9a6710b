/*
 * RecommendListConfig is a recommendation list's title, icon and two more-entrance configs. Every
 * field has a default, so the JSON adapter can fill in any key missing from the JSON. The key
 * bottomMoreJumpModuleBO maps to bottomJumpModule.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendListConfig(

        @Json(name = "title")
        val title:String = "",

        @Json(name = "icon")
        val icon:String = "",

        /**
         * 更多入口
         */
        @Json(name = "moreJumpModuleBO")
        val moreJumpModuleBO:MoreEntranceConfigData = MoreEntranceConfigData(),

        /**
         * 底部更多入口
         */
        @Json(name = "bottomMoreJumpModuleBO")
        val bottomJumpModule:MoreEntranceConfigData = MoreEntranceConfigData()
)
