/*
 * Carries the exception of an unsuccessful outcome within XZResult.
 */
package com.valravia.xzkit.core.network

data class Failure<out V,out E : Exception>(val exception: E): XZResult<V,E>()
