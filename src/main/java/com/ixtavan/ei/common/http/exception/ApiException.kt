package com.ixtavan.ei.common.http.exception

/**
 * 自定义Api异常拦截
 */
class ApiException(var code: String, var msg: String) : RuntimeException(Throwable(msg))
