package com.callaria.superclass.component

import android.os.Bundle
import android.view.View
import com.callaria.superclass.component.impl.IComponentEvent

/**
 * 播放控制器--组件对象
 */
interface IComponent : IComponentEvent {

    /**
     * 获取组件的key值
     */
    val key: ComponentKey

    /**
     * 获得组件的渲染用View
     */
    val view: View

    /**
     * 设置组件对外发送事件通知的监听器
     */
    fun setComponentEventListener(componentEventListener: (eventCode: Int, bundle: Bundle) -> Unit)
}
