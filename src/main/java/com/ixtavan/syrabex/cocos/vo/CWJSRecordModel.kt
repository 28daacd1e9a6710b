package com.ixtavan.syrabex.cocos.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * class: CWJSRecordModel.
 * <p>
 * Description: JS输出的音频录制json协议
 * <p>
 */
@Keep
data class CWJSRecordModel(
    val needUpload: Int,
    val index: Int = 0,
) : Serializable
