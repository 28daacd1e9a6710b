/*
 * A React Native view manager that gives JS a view for playing SVGA animations. React creates the
 * view, sets its source prop and drops it when it leaves the tree. Each new source starts an
 * asynchronous parse of the named asset, and the view plays once that parse completes. An empty
 * source or a failed parse only stops playback.
 */
package com.pelvanex

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * The SVGA animation view of JS: plays the assets file its source prop names.
 */
class RCTSVGAManager : SimpleViewManager<SVGAImageView>() {

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): SVGAImageView =
        SVGAImageView(reactContext)

    @ReactProp(name = "source")
    fun setSource(view: SVGAImageView, source: String?) {
        // A null or empty source stops the running animation but leaves the last drawable in
        // place.
        if (source.isNullOrEmpty()) {
            view.stopAnimation()
            return
        }
        SVGAParser(view.context).decodeFromAssets(source, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The new entity's drawable is set before startAnimation, so playback runs the new
                // animation.
                view.setImageDrawable(SVGADrawable(videoItem))
                view.startAnimation()
            }

            override fun onError() {
                view.stopAnimation()
            }
        })
    }

    override fun onDropViewInstance(view: SVGAImageView) {
        view.stopAnimation()
        super.onDropViewInstance(view)
    }

    companion object {
        const val REACT_CLASS = "RCTSVGA"
    }
}
