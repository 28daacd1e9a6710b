package com.ixtavan.app_resource.player.listener

/**
 * onLoadingError has an empty default; the other three must be implemented.
 */
interface OnMDLoadingStatusListener {

    fun onLoadingBegin()

    fun onLoadingEnd()

    fun onLoadingError() {

    }

    /**
     *
     * @param percent 百分比
     * @param netSpeed 网络速度
     */
    fun onLoadingProgress(percent: Int, netSpeed: Float)

}
