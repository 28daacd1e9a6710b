/*
 * Base for components: it keeps the status getter the container binds and forwards events upward
 * through one listener the container installs, with request helpers that send fixed event codes.
 */
package com.callaria.superclass.component

import android.content.Context
import android.os.Bundle
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.listeners.PlayerStatusGetter

/**
 * 功能组件抽象
 */
abstract class BaseComponent(
    protected val context: Context,
) : IComponent {

    /**
     * Null until bindStateGetter is called; ComponentContainer calls it when it adds the
     * component.
     */
    protected var stateGetter: PlayerStatusGetter? = null

    //组件通知给ComponentContainer的事件监听
    private var componentEventListener: ((eventCode: Int, bundle: Bundle) -> Unit)? = null

    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        this.stateGetter = stateGetter
    }

    /**
     * 通知父容器组件事件
     */
    fun notifyComponentEvent(eventCode: Int, bundle: Bundle = PlayerBundlePool.obtain()) {
        // With no listener set the event is dropped; once set, it reaches
        // ComponentContainer.dispatchEvent.
        componentEventListener?.invoke(eventCode, bundle)
    }

    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {}

    override fun destroy() {}

    /**
     * 请求暂停
     */
    fun requestPause(bundle: Bundle) {
        notifyComponentEvent(1006, bundle)
    }

    /**
     * 请求播放
     */
    fun requestPlay(bundle: Bundle = PlayerBundlePool.obtain()) {
        notifyComponentEvent(1005, bundle)
    }

    /**
     * 请求播放倍速切换
     */
    fun requestRate(bundle: Bundle) {
        notifyComponentEvent(1007, bundle)
    }

    /**
     * 请求拖拽
     */
    fun requestSeek(bundle: Bundle) {
        notifyComponentEvent(1008, bundle)
    }

    override fun setComponentEventListener(componentEventListener: (eventCode: Int, bundle: Bundle) -> Unit) {
        // Replaces any earlier listener; only one receiver is kept.
        this.componentEventListener = componentEventListener
    }
}
