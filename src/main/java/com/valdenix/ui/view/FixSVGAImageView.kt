/*
 * Makes each attach to a window turn off clearing on detach and restart the animation when the
 * view is visible; detaching only defers to the base class.
 */
package com.valdenix.ui.view

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.base.extensions.isVisible
import com.opensource.svgaplayer.SVGAImageView

class FixSVGAImageView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : SVGAImageView(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Keep the last frame after detach and resume playback when visible again
        clearsAfterDetached = false
        if(this.isVisible())startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
