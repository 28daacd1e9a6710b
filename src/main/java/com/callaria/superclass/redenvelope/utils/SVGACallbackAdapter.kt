package com.callaria.superclass.redenvelope.utils

import com.opensource.svgaplayer.SVGACallback

/**
 * An SVGACallback whose events do nothing: subclasses override only the events they need.
 */
open class SVGACallbackAdapter : SVGACallback {
    override fun onPause() {}

    override fun onFinished() {}

    override fun onRepeat() {}

    override fun onStep(frame: Int, percentage: Double) {}
}
