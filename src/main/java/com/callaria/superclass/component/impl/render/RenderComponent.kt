/*
 * Supplies the render component: it reports the RENDER_COMPONENT key and builds one full-size
 * ZenbeRixPlayerView that serves as its view.
 */
package com.callaria.superclass.component.impl.render

import android.content.Context
import android.view.ViewGroup
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.component.impl.IRender
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView

class RenderComponent(context: Context) : BaseComponent(context), IRender {
    override val key: ComponentKey
        get() = ComponentKey.RENDER_COMPONENT

    override val view = ZenbeRixPlayerView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
    /**
     * This returns the same instance as view, so the view placed in a layout and the view used for
     * video rendering are one object.
     */
    override val videoRenderView: ZenbeRixPlayerView
        get() = view
}
