/*
 * Holds a parsed gray-release reply: whether the business is in gray, which defaults to false,
 * plus untyped extension data.
 */
package com.callaria.superclass.interactive.net

import com.google.gson.annotations.SerializedName

data class InteractiveGrayRspResult(
    /**
     * 是否进入灰度化业务
     */
    @SerializedName("isInGray")
    var isInGray: Boolean = false,
    /**
     * 扩展数据
     */
    @SerializedName("extendData")
    var extendData: Any? = null
)
