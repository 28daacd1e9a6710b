package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 提示栏接口相关数据
 * @property promptType  气泡提示类型
 * @property forceShowPromptBar 是否强制展示(true-强制展示， false 不强制展示)
 * @property showPromptBar 底部提示栏 是否展示
 * @property content 提示文案
 * @property jumpUrl 跳转链接
 * @property buttonDesc 按钮描述
 * @property visibilityTime 可见时长
 * @property nextDisplayTimeAfterClick 点击后再次展示的间隔时间
 * @property  visibilityTimeAfterClick  点击后的可见时长
 */

@JsonClass(generateAdapter = true)
data class BottomTipData(
    @Json(name = "promptType") val promptType: String = "",
    @Json(name = "forceShowPromptBar") val forceShowPromptBar: Boolean = false,
    @Json(name = "showPromptBar") val showPromptBar: Boolean = false,
    @Json(name = "content") val content: String = "",
    @Json(name = "jumpUrl") val jumpUrl: String = "",
    @Json(name = "buttonDesc") val buttonDesc: String = "",
    @Json(name = "visibilityTime") val visibilityTime: Long = 0L,
    @Json(name = "visibilityTimeAfterClick") val visibilityTimeAfterClick: Long = 0L,
    @Json(name = "nextDisplayTimeAfterClick") val nextDisplayTimeAfterClick: Long = 0
)
