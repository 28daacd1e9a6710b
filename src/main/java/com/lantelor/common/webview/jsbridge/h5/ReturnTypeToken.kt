package com.lantelor.common.webview.jsbridge.h5

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Keeps a generic type for the json parser: subclass it anonymously, `object : ReturnTypeToken<X<T>>() {}`,
 * and [genericType] is X<T> as the subclass declares it.
 */
abstract class ReturnTypeToken<T> {
    val genericType: Type =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
