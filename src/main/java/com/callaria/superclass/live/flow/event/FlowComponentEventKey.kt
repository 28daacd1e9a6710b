/*
 * Holds the integer codes that identify flow component events, numbered from 1001.
 */
package com.callaria.superclass.live.flow.event

/**
 * 功能：Flow 中的事件库
 *
 */
object FlowComponentEventKey {

    /**
     * 进度条停止拖动（seekTo调用）
     */
    const val FLOW_SEEK_BAR_STOP_TRACKING_TOUCH = 1001

    /**
     * 笔记的seek跳转（seekTo调用）
     */
    const val FLOW_SEEK_FROM_AI_NOTE = 1002

    const val FLOW_FIRST_FRAME = 1003
}
