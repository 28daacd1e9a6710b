/*
 * Shared HTTP constants. BackendService reads DEFAULT_TIMEOUT as its 15-second connect, read and
 * write limit.
 */
package com.ixtavan.ei.common.http.constant

/**
 * MAX_CACHE_SIZE works out to 52,428,800 bytes.
 */
object HttpConstant {

    //要设置缓存大小（50M）
    const val MAX_CACHE_SIZE: Long = 50 * 1024 * 1024
    //链接超时时间
    const val DEFAULT_TIMEOUT = 15L
    //TOKEN的字段
    const val TOKEN_KEY = "token"
    //cookie的key
    const val COOKIE_NAME = "Cookie"
    //set-cookie 标识
    const val SET_COOKIE_KEY = "set-cookie"

    const val HTTP_SUFFIX = "http://"
    const val HTTPS_SUFFIX = "https://"
}
