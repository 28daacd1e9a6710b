/*
 * Sealed base type for API call outcomes, such as Failure.
 */
package com.callaria.superclass.network.retrofit.kotlin

@Suppress("UnnecessaryAbstractClass")
sealed class ApiResult<out D>
