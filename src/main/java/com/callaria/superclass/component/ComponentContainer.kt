/*
 * FrameLayout that hosts the views of its components, ordered by ComponentKey ordinal so later
 * keys draw on top. init builds a ComponentManager, adds each component's view, binds the status
 * getter, routes the component's events to dispatchEvent and only then creates the
 * EventDispatcher. Until init runs the manager is null and lookups return null. dispatchEvent
 * passes each event first to registered PlayEventListeners, then to the EventDispatcher. destroy
 * removes every view, destroys each component and empties the manager.
 */
package com.callaria.superclass.component

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.callaria.superclass.dispatcher.EventDispatcher
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.listeners.PlayerStatusGetter

/**
 * 功能组件容器
 */
class ComponentContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var manager: ComponentManager? = null

    private var eventDispatcher: EventDispatcher? = null

    private var statusGetter: PlayerStatusGetter? = null

    private val listeners = mutableListOf<PlayEventListener>()

    init {
        clipChildren = false
    }

    /**
     * Returns the index of the first child whose key ordinal is at least the new one's, so the
     * view goes before it. It returns -1 (append) when none matches, when a child isn't a managed
     * component, or when there is no manager. Example: children RENDER and MASKED, adding GESTURE
     * gives index 1.
     */
    private fun findInsertIndex(component: IComponent): Int {
        var order = -1
        manager?.apply {
            for (i in 0 until childCount) {
                val childComponent = getComponentByView(getChildAt(i)) ?: return -1
                if (childComponent.key.ordinal >= component.key.ordinal) {
                    order = i
                    break
                }
            }
        }
        return order
    }

    private fun performAddComponent(component: IComponent) {
        val index = findInsertIndex(component)
        // Full-size params make each component cover the whole container.
        addView(component.view, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        statusGetter?.apply {
            component.bindStateGetter(this)
        }
        component.setComponentEventListener { eventCode, bundle -> dispatchEvent(eventCode, bundle) }
    }

    private fun performRemoveComponent(component: IComponent) {
        removeView(component.view)
        component.destroy()
    }

    fun addEventListener(listener: PlayEventListener, index: Int = 0) {
        // Default index 0 puts the newest listener first in dispatch order; an index beyond the
        // list size throws.
        listeners.add(index, listener)
    }

    fun destroy() {
        manager?.apply {
            // The manager stays non-null but empty after release, so a second destroy does
            // nothing.
            forEach { component -> performRemoveComponent(component) }
            release()
        }
    }

    fun dispatchEvent(eventCode: Int, bundle: Bundle) {
        listeners.forEach { it.onEvent(eventCode, bundle) }
        eventDispatcher?.dispatchComponentEvent(eventCode, bundle)
    }

    fun extractComponentChildView(key: ComponentKey, viewId: Int): View? {
        getComponentByKey(key)?.apply {
            // Detaches the found view from its parent so the caller can attach it elsewhere.
            val view = view.findViewById<View>(viewId) ?: return null
            if (view.parent is ViewGroup) {
                (view.parent as? ViewGroup)?.removeView(view)
            }
            return view
        }
        return null
    }

    fun extractComponentView(key: ComponentKey): View? {
        getComponentByKey(key)?.apply {
            // The component stays in the manager, so reattachComponentView can put its view back.
            removeView(getComponentByKey(key)?.view)
            return getComponentByKey(key)?.view
        }
        return null
    }

    /**
     * 通过组件key获得组件对象
     */
    fun getComponentByKey(key: ComponentKey): IComponent? = manager?.getComponentByKey(key)

    fun getComponentChildView(key: ComponentKey, viewId: Int): View? {
        getComponentByKey(key)?.apply {
            val view = view.findViewById<View>(viewId) ?: return null
            return view
        }
        return null
    }

    fun init(statusGetter: PlayerStatusGetter, componentList: List<IComponent>) {
        this.statusGetter = statusGetter
        // An empty componentList makes the manager fall back to its default components.
        manager = ComponentManager(context, componentList)
        manager?.apply {
            forEach { component ->
                performAddComponent(component)
            }
            eventDispatcher = EventDispatcher(this)
        }
    }

    /**
     * remove后重新以合理的index添加
     */
    fun reattachComponentView(key: ComponentKey) {
        // Removes the view from wherever it now sits, possibly outside this container, before
        // reinserting it at the ordered index.
        getComponentByKey(key)?.also {
            (it.view.parent as? ViewGroup)?.removeView(it.view)
            val index = findInsertIndex(it)
            addView(it.view, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
