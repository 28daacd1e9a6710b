/*
 * Pairs a page position with a time that defaults to 0.
 */
package com.callaria.shortvideo.uistate

data class PagePosition(val position: Int, val time: Long = 0) {
    /**
     * A position of -1 marks the unset case.
     */
    fun isDefault() = position == -1
    fun isNormal() = time == 0L
}
