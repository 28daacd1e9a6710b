/*
 * Business error carrying the envelope's code and payload; msg is also the exception message.
 */
package com.callaria.superclass.network.retrofit.exception

class ApiException(
    /**
     * 错误的code.
     */
    var code: Int,

    /**
     * 错误的message;
     */
    var msg: String,

    /**
     * 请求带回来的data.
     */

    var data: Any?
) : RuntimeException(msg)
