/*
 * Supplies a render component backed by a full-size TTVideoRenderView, reporting the same
 * RENDER_COMPONENT key as RenderComponent.
 */
package com.callaria.superclass.component.impl.render.volc

import android.content.Context
import android.view.ViewGroup
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.component.impl.IRender
import com.callaria.superclass.player.volc.TTVideoRenderView

class TTRenderComponent(context: Context) : BaseComponent(context), IRender {
    override val key: ComponentKey
        get() = ComponentKey.RENDER_COMPONENT

    override val view = TTVideoRenderView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * This returns the same instance as view, so the laid-out view and the rendering target are
     * one object.
     */
    override val videoRenderView: TTVideoRenderView
        get() = view
}
