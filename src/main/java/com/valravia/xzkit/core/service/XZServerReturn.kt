/*
 * Models the server response envelope and adds helpers to XZResult. One reads a server failure
 * code, one turns a failure into a user tip, and one captures a generic Type through an anonymous
 * subclass.
 */
package com.valravia.xzkit.core.service

import com.valravia.xzkit.R
import com.valravia.xzkit.core.application.getApplication
import com.valravia.xzkit.core.network.Failure
import com.valravia.xzkit.core.network.XZHttpStatusException
import com.valravia.xzkit.core.network.XZNoNetworkException
import com.valravia.xzkit.core.network.XZResult
import com.valravia.xzkit.widgets.tip.XZTip
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.SocketTimeoutException

/**
 * 网络返回
 */
open class XZServerReturn<T>(
    val code: Long?,
    val data: T?,
    val message: String = "",
    val stackMessage: String = ""
) : Serializable {

    /**
     * Needed by typeReference to create its anonymous subclass. It sets code to 0 and data to
     * null.
     */
    constructor() : this(0L, null)

    /**
     * 拿到泛型类型
     */
    val genericType: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}

/**
 * Returns null for a success and for any failure whose exception is not an
 * XZServerFailureException.
 */
fun <V : Any, E : Exception> XZResult<V, E>.failureCodeOrNull(): Long? {
    return (this as? Failure<*, *>)
        ?.let { it.exception as? XZServerFailureException }
        ?.code
}

fun <V : Any, E : Exception> XZResult<V, E>.show(defaultTip: String = getApplication().getString(R.string.xzk_network_default_tip)) {
    // Calling this on a non-Failure result throws IllegalArgumentException.
    require(this is Failure<*, *>) { "" }
    // An HTTP 500 maps to the server-error string, and any other HTTP status maps to defaultTip.
    // An XZError shows its own message only when userVisible is true.
    val tip = when (val exception = (this as? Failure<*, *>)?.exception) {
        is XZHttpStatusException -> if (exception.code == 500) getApplication().getString(R.string.xzk_server_error) else defaultTip
        is XZServerFailureException -> exception.message
        is XZNoNetworkException -> getApplication().getString(R.string.xzk_no_network)
        is SocketTimeoutException -> getApplication().getString(R.string.xzk_network_timeout)
        is XZError -> if (exception.userVisible) exception.message else defaultTip
        else -> defaultTip
    }
    // A null or blank tip falls back to defaultTip, for example an XZServerFailureException with
    // an empty message.
    if (tip.isNullOrBlank()) {
        XZTip.show(defaultTip)
    } else {
        XZTip.show(tip)
    }
}

/**
 * The anonymous subclass keeps V in its generic superclass, so typeReference<List<String>>() gives
 * the full parameterized type.
 */
inline fun <reified V> typeReference(): Type = object : XZServerReturn<V>() {}.genericType
