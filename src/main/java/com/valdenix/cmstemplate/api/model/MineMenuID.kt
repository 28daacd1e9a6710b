/*
 * Menu operation ids, each carrying the string code held in value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonClass

/**
 * 卡片item操作id
 */
@JsonClass(generateAdapter = false)
enum class MineMenuID(val value:String) {
    NONE("0"),
    SHOPPING("12"),
}
