/*
 * Receives the result of an asynchronous SVGA parse, plays it in the given image view and reports
 * the all-goal animation through the fragment's viewModel3.
 */
package com.valdenix.study2.newhomepage

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class PlayAllGoalParseCompletion(private val fragment: StudyCenterFragment3, private val view: SVGAImageView) :
    SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (fragment.isAdded && fragment.isResumed) {
            // If an animation is already running, it is not restarted and no second report is
            // sent.
            if (view.isAnimating) return
            val drawable = SVGADrawable(videoItem)
            view.setImageDrawable(drawable)
            view.startAnimation()
            fragment.viewModel3.showAllGoalAnimationReport()
        }
    }

    override fun onError() {
        view.stopAnimation(true)
    }
}
