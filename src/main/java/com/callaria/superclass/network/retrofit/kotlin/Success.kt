package com.callaria.superclass.network.retrofit.kotlin

/**
 * An [ApiResult] subclass that represents a successful result.
 */
data class Success<D>(val data: D) : ApiResult<D>()
