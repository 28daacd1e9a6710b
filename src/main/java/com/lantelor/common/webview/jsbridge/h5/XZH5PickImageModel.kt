/*
 * Options for pickImage's count, maxSize and compressQuality, defaulting to 1, 2048 and 80.
 */
package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

@Keep
data class XZH5PickImageModel (

    /** 图片数量，默认1  */
    val count: Int = 1,

    /** 图片缩放的最大值  */
    val maxSize: Int = 2048,


    /** 压缩质量 默认80 */
    val compressQuality: Int = 80
)
