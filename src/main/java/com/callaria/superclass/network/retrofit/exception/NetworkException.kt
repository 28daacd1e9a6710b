/*
 * Network-level failure whose message reads NetworkException:code=<code>,message=<msg>, fixed at
 * construction even if code or msg change later.
 */
package com.callaria.superclass.network.retrofit.exception

class NetworkException(
    /**
     * 异常code值
     */
    var code: Int,

    /**
     * 异常message
     */
    var msg: String

) : RuntimeException("NetworkException:code=$code,message=$msg")
