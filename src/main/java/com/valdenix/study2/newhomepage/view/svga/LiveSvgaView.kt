/*
 * An SVGA image view that starts its animation each time it is attached to a window while visible,
 * and is told not to clear its content when detached.
 */
package com.valdenix.study2.newhomepage.view.svga

import android.content.Context
import android.util.AttributeSet

import com.callaria.superclass.base.extensions.isVisible
import com.opensource.svgaplayer.SVGAImageView

class LiveSvgaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setClearsAfterDetached(false)
        if (isVisible()) {
            startAnimation()
        }
    }
}
