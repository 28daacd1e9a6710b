package com.valravia.xzkit.core.network

/**
 * How post parameters are encoded into the request body.
 */
enum class XZParameterEncoding {
    /** application/x-www-form-urlencoded, each value as its toString() */
    URLENCODED,

    /** application/json */
    JSON
}
