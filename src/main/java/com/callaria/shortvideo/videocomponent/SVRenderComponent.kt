package com.callaria.shortvideo.videocomponent

import android.content.Context
import android.view.ViewGroup
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.component.impl.IRender
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView

/**
 * The short-video render slot for VideoPlayer: the view the video is drawn into, which the
 * holder shrinks and lifts above the comment sheet (updateScaleAndTranslation) and lifts above
 * the bottom bar (updateMarginBottom).
 */
class SVRenderComponent(context: Context) : BaseComponent(context), IRender {
    override val key: ComponentKey
        get() = ComponentKey.RENDER_COMPONENT

    override val view = ZenbeRixPlayerView(context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override val videoRenderView: ZenbeRixPlayerView
        get() = view

    /** The render view's laid-out width and height in pixels. */
    val playerWH: Pair<Int, Int>
        get() = Pair(view.width, view.height)

    fun updateScaleAndTranslation(scale: Float, translationXY: Pair<Float, Float>) {
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
        view.scaleX = scale
        view.scaleY = scale
        view.translationX = translationXY.first
        view.translationY = translationXY.second
    }

    fun updateMarginBottom(marginBottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = marginBottom
            view.layoutParams = it
        }
    }
}
