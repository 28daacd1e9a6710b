/*
 * Failed API outcome that holds the thrown error.
 */
package com.callaria.superclass.network.retrofit.kotlin

data class Failure(val exception: Throwable) : ApiResult<Nothing>()
