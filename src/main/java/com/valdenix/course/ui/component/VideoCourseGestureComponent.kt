/*
 * Turns taps on an inflated gesture layout into component events. The binding is inflated once at
 * construction, and its root is exposed as this component's view. Every click on that root calls
 * notifyComponentEvent with code 104 and a bundle obtained from PlayerBundlePool.
 */
package com.valdenix.course.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.databinding.VideoCourseDetailComponentGestureBinding
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.event.PlayerBundlePool

@SuppressLint("ViewConstructor")
class VideoCourseGestureComponent(context: Context) : BaseComponent(context) {
    /**
     * The layout is inflated with no parent, so the root has no layout params until the host
     * attaches it.
     */
    private val binding: VideoCourseDetailComponentGestureBinding = VideoCourseDetailComponentGestureBinding.inflate(LayoutInflater.from(context))

    @SuppressLint("StaticFieldLeak")
    private var rootView = binding.root
    override val view: LinearLayout
        get() = rootView

    /**
     * This must stay below the binding property so that the click listener is set on a root that
     * already exists.
     */
    init {
        onInitView()
    }

    override val key: ComponentKey
        get() = ComponentKey.GESTURE_COMPONENT

    private fun onInitView() {
        binding.root.setOnClickListener {
            dispatchClickEvent()
        }
    }

    private fun dispatchClickEvent() {
        notifyComponentEvent(104, PlayerBundlePool.obtain())
    }
}
