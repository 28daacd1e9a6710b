package com.valravia.xzkit.core.service

import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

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
     * Code 0 and no data, so an anonymous subclass can fix T for genericType.
     */
    constructor() : this(0L, null)

    /**
     * 拿到泛型类型
     */
    val genericType: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
