package com.valdenix.guide.logic.callback

import com.opensource.svgaplayer.SVGACallback

/**
 * An SVGA playback callback that does nothing: subclasses override only the events they need.
 */
open class SvgCallBackImpl : SVGACallback {

    override fun onPause() {
    }

    override fun onFinished() {
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }
}
