/*
 * Builds a control component from an inflated layout and passes each component call on to its
 * child views. The constructor inflates the binding, then gives itself to the full and column
 * child views as their parent so they can send requests back through it. bindStateGetter, destroy
 * and onComponentEvent each run the base behaviour first. Each then repeats the call on every
 * direct child of the root that implements IComponentEvent; other children are skipped.
 */
package com.callaria.superclass.component.impl.control

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.listeners.PlayerStatusGetter
import com.callaria.superclass.videoplayer.databinding.VideoComponentControlBinding

class ControlComponent(context: Context) : BaseComponent(context) {
    /**
     * Inflated without a parent view; the root is handed out through view.
     */
    private val binding: VideoComponentControlBinding =
        VideoComponentControlBinding.inflate(LayoutInflater.from(context))
    private val rootView = binding.root
    override val key = ComponentKey.CONTROLLER_COMPONENT

    init {
        onInitView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onInitView() {
        binding.fullView.parentComponent = this
        binding.columnView.parentComponent = this
    }

    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        super.bindStateGetter(stateGetter)
        // Only direct children of the root are visited, so a nested view implementing
        // IComponentEvent would not receive the getter.
        rootView.children.forEach {
            if (it is IComponentEvent) {
                it.bindStateGetter(stateGetter)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        rootView.children.forEach {
            if (it is IComponentEvent) {
                it.destroy()
            }
        }
    }

    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        super.onComponentEvent(eventCode, bundle)
        rootView.children.forEach {
            if (it is IComponentEvent) {
                it.onComponentEvent(eventCode, bundle)
            }
        }
    }

    override val view: FrameLayout get() = rootView
}
