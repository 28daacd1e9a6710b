package com.callaria.superclass.listeners

import android.os.Bundle

//收到播放的事件通知
fun interface PlayEventListener {
    /**
     * 播放的事件
     * @param eventCode 事件码
     * @param bundle 数据
     */
    fun onEvent(eventCode: Int, bundle: Bundle)
}
