/*
 * Wraps an inflated control layout as a player component and passes its lifecycle calls on to its
 * child views. After the superclass handles state binding, destruction or an event, each direct
 * child of the root that implements IComponentEvent receives the same call, in layout order. The
 * children get this component as their parent so they can send events and requests back up.
 */
package com.callaria.shortvideo.videocomponent.control

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.children

import com.callaria.shortvideo.databinding.SvComponentControlBinding
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.listeners.PlayerStatusGetter

class SVControlComponent(context: Context) : BaseComponent(context) {

    override val view: FrameLayout
    private val componentKey = ComponentKey.CONTROLLER_COMPONENT
    private val binding: SvComponentControlBinding = SvComponentControlBinding.inflate(LayoutInflater.from(context))

    init {
        view = binding.root
        onInitView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onInitView() {
        // Both child views need this parent before any gesture or event arrives; the column view
        // sends its seek events and its play, pause and seek requests through it, and with a null
        // parent those calls are silently skipped.
        binding.fullView.parentComponent = this
        binding.columnView.parentComponent = this
    }


    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        super.bindStateGetter(stateGetter)
        // children yields only the root's direct children, so nested views receive nothing unless
        // a direct child passes the call on.
        binding.root.children.forEach {
            if (it is IComponentEvent) {
                it.bindStateGetter(stateGetter)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        binding.root.children.forEach {
            if (it is IComponentEvent) {
                it.destroy()
            }
        }
    }

    override val key: ComponentKey
        get() = componentKey

    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        super.onComponentEvent(eventCode, bundle)
        binding.root.children.forEach {
            if (it is IComponentEvent) {
                it.onComponentEvent(eventCode, bundle)
            }
        }

    }

}
