/*
 * Wraps a ControlVideoCourseScreenView as the player's controller component. The constructor
 * builds the view and links it back to this component. bind, bindStateGetter, destroy and
 * onComponentEvent all hand their arguments to that view, and the last three run the BaseComponent
 * version first.
 */
package com.valdenix.course.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.SeekBar
import com.valdenix.course.data.PageVideoModuleData
import com.valdenix.course.ui.view.video.ControlVideoCourseScreenView
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.listeners.PlayerStatusGetter

@SuppressLint("ViewConstructor")
class VideoCourseControlComponent(context: Context) : BaseComponent(context) {
    /**
     * Declared before the init block, because initializers run in source order and onInitView
     * reads view, which returns this field.
     */
    private val screenView = ControlVideoCourseScreenView(context)
    override val view: ControlVideoCourseScreenView
        get() = screenView

    init {
        onInitView()
    }

    override val key: ComponentKey
        get() = ComponentKey.CONTROLLER_COMPONENT

    private fun onInitView() {
        view.parentComponent = this
    }

    fun bind(course: PageVideoModuleData, pageSource: String, seekBar: SeekBar, position: Int) {
        view.bind(course, pageSource, seekBar, position)
    }

    /**
     * The base class gets the getter before the view does, so base state is set by the time the
     * view can use it.
     */
    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        super.bindStateGetter(stateGetter)
        view.bindStateGetter(stateGetter)
    }

    override fun destroy() {
        super.destroy()
        view.destroy()
    }

    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        super.onComponentEvent(eventCode, bundle)
        view.onComponentEvent(eventCode, bundle)
    }
}
