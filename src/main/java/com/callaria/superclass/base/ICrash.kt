/*
 * Contract for reporting a Throwable through a single postError call.
 */
package com.callaria.superclass.base

interface ICrash {
    fun postError(throwable: Throwable)
}
