/*
 * First-frame callbacks; only onFirstFrame must be implemented, the report defaults to empty.
 */
package com.callaria.superclass.listeners

interface OnPlayerFirstFrameListener {

    /**
     * 渲染首帧
     */
    fun onFirstFrame()

    /**
     * 首帧耗时
     */
    fun onFirstFrameReport(params: Map<String, String>?) {}

}
