/*
 * Base card for the video detail templates. It builds a full-width card with side margins, no
 * elevation and a transparent background, keeps the data bound most recently, and passes page
 * pause and resume on to subclasses. It caches the first lifecycle owner it finds, preferring the
 * CMS owner, and observes that lifecycle while attached.
 */
package com.valdenix.course.ui.view.videobff

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.valdenix.cmstemplate.ui.view.expose.ExposeAllTypeCardView
import com.valdenix.cmstemplate.util.findCMSLifecycleOwner
import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoPageInfo
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger

abstract class VideoDetailBaseTemplateView<T : VideoDetailBaseTemplateData>(
    context: Context,
    open val pageInfo: VideoPageInfo,
    /**
     * 是否支持曝光
     */
    open val needExposeLogic: Boolean = true
) : ExposeAllTypeCardView(context, null, 0, true),
    ViewTreeObserver.OnPreDrawListener, DefaultLifecycleObserver {

    var cmsLifecycleOwner: LifecycleOwner? = null
        private set

    private var lifecycle: Lifecycle? = null
    protected var currentData: T? = null

    /**
     * The base init reads this through its getter before any subclass field is set. A subclass
     * override that holds its own field is therefore seen as 0 at that point.
     */
    open var marginHorizontal = getDp(12)

    open var cardRadius: Float = 0F

    init {
        layoutParams = generateDefaultLayoutParams().apply {
            marginStart = marginHorizontal
            marginEnd = marginHorizontal
        }
        radius = cardRadius
        cardElevation = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Subclasses must call super so that currentData always holds the data passed in most
     * recently.
     */
    @CallSuper
    open fun bind(data: T) {
        currentData = data

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If both lookups return null, the owner stays null and the next attach tries again. Once
        // an owner is found, every later attach reuses it.
        if (cmsLifecycleOwner == null) {
            cmsLifecycleOwner = findCMSLifecycleOwner() ?: findViewTreeLifecycleOwner()
            lifecycle = cmsLifecycleOwner?.lifecycle
        }
        lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycle?.removeObserver(this)
    }

    /**
     * 用于 Page pause 后通知 View
     */
    open fun onPagePause() {

    }

    /**
     * 用于 Page Resume 后通知 View
     */
    open fun onPageResume() {

    }

    /**
     * A subclass that overrides this must call super, or onPagePause and onPageResume will no
     * longer be called.
     */
    @CallSuper
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        onPagePause()
    }

    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        onPageResume()
    }

    override fun onTemplateShow() {
        super.onTemplateShow()
        MyLogger.d("VideoDetailBaseTemplateView", "onTemplateShow ${this.javaClass.simpleName}")
    }

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
