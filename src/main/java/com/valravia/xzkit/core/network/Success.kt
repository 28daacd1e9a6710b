/*
 * Carries the produced value of a successful outcome within XZResult.
 */
package com.valravia.xzkit.core.network

data class Success<out V,out E : Exception>(val value: V):XZResult<V,E>()
