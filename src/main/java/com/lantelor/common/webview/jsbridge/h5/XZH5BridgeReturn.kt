/*
 * Result envelope for bridge calls, bundling a numeric business code, optional typed data, a
 * prompt message and a stack message, each defaulted so callers can set only what they need.
 */
package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Keep
class XZH5BridgeReturn<T>  (

    /** 业务码  */
    val code: Long = 0,

    /** 数据  */
    val data: T? = null,

    /** 提示信息  */
    val message: String = "",

    /** 堆栈信息  */
    val stackMessage: String = ""
) {

    val genericType: Type
        get() {
            val superType = javaClass.genericSuperclass
            val params = (superType as ParameterizedType).actualTypeArguments
            return params[0]
        }
}
