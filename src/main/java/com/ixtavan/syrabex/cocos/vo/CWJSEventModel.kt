package com.ixtavan.syrabex.cocos.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * class: CWJSEventModel.
 * <p>
 * Description: JS输出的事件json协议
 * <p>
 */
@Keep
data class CWJSEventModel(
    val eventKey: String = "",
    val eventId: String = "",
    val eventType: String = "2",
    val attributes: String? = ""
) : Serializable
