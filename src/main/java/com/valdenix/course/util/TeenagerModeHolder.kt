/*
 * Keeps two teenager-mode flags in memory, where null means not yet set. Nothing here persists
 * them.
 */
package com.valdenix.course.util

object TeenagerModeHolder {
    private var teenagerOpen: Boolean? = null
    private var teenagerContent: Boolean? = null

    fun setTeenagerOpen(value: Boolean?) {
        teenagerOpen = value
    }

    fun isTeenagerOpen(): Boolean? {
        return teenagerOpen
    }

    fun setTeenagerContent(value: Boolean?) {
        teenagerContent = value
    }

    fun isTeenagerContent(): Boolean? {
        return teenagerContent
    }
}
