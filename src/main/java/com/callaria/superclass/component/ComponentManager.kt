/*
 * Holds the ordered component list that ComponentContainer iterates. When given an empty list it
 * supplies five default components in ComponentKey order.
 */
package com.callaria.superclass.component

import android.content.Context
import android.view.View
import com.callaria.superclass.component.impl.control.ControlComponent
import com.callaria.superclass.component.impl.custom.CustomComponent
import com.callaria.superclass.component.impl.gesture.GestureComponent
import com.callaria.superclass.component.impl.masked.MaskedComponent
import com.callaria.superclass.component.impl.render.RenderComponent

/**
 * 功能组件管理器对象
 * 1.用于管理功能组件对象集合
 * 2.用于关联播放器对象与组件集合----ComponentContainer
 */
class ComponentManager(
    private val context: Context,
    targetCommentList: List<IComponent> = emptyList()
) {

    private val components: MutableList<IComponent> = ArrayList()

    init {
        if (targetCommentList.isEmpty()) {
            addDefaultComponents()
        } else {
            // Entries are copied, so later changes to the caller's list are not seen.
            components.addAll(targetCommentList)
        }
    }

    private fun addDefaultComponents() {
        components.add(RenderComponent(context))
        components.add(GestureComponent(context))
        components.add(MaskedComponent(context))
        components.add(ControlComponent(context))
        components.add(CustomComponent(context))
    }

    fun forEach(loopListener: (IComponent) -> Unit) {
        components.forEach(loopListener)
    }

    fun getComponentByKey(key: ComponentKey): IComponent? {
        // Returns the first match, so a later component with a duplicate key is never found.
        return components.find { key == it.key }
    }

    fun getComponentByView(view: View): IComponent? {
        // Identity comparison: only the exact view object a component returns matches.
        return components.find { it.view === view }
    }

    fun release() {
        // Afterwards every lookup returns null and forEach does nothing.
        components.clear()
    }
}
