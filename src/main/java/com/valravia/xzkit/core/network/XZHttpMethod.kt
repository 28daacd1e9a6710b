package com.valravia.xzkit.core.network

/**
 * HTTP methods the service layer sends: GET carries its parameters in the query, POST in the body.
 */
enum class XZHttpMethod {
    GET,
    POST
}
