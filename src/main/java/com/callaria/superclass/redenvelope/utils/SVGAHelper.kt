/*
 * Extensions that stop an SVGAImageView and reset it to one loop, no clearing after stop and
 * forward fill. reset and reset1 also drop the callback; reset2 keeps it; reset3 keeps it and
 * stops without clearing.
 */
package com.callaria.superclass.redenvelope.utils

import com.opensource.svgaplayer.SVGAImageView

fun SVGAImageView.reset() {
    this.callback = null
    stopAnimation(true)
    // 重置所有状态
    loops = 1
    clearsAfterStop = false
    fillMode = SVGAImageView.FillMode.Forward
}

fun SVGAImageView.reset1() {
    this.callback = null
    stopAnimation(true)
    loops = 1
    clearsAfterStop = false
    fillMode = SVGAImageView.FillMode.Forward
}

fun SVGAImageView.reset2() {
    stopAnimation(true)
    loops = 1
    clearsAfterStop = false
    fillMode = SVGAImageView.FillMode.Forward
}

fun SVGAImageView.reset3() {
    stopAnimation(false)
    loops = 1
    clearsAfterStop = false
    fillMode = SVGAImageView.FillMode.Forward
}
