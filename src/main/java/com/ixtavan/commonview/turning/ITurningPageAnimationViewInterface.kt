/*
 * Contract for the view that draws a page turn: it takes front and back bitmaps, tracks a percent,
 * animates toward a target and reports finished turns.
 */
package com.ixtavan.commonview.turning

import android.graphics.Bitmap
import android.view.MotionEvent

interface ITurningPageAnimationViewInterface {

    fun startAnimation(toPercent: Float, forTouch: Boolean = true)

    fun setBitmap(frontBitmap: Bitmap?, backBitmap: Bitmap?)

    fun setAnimationPercent(percent: Float, event: MotionEvent, followTouch: Boolean)

    fun getAnimationPercent(): Float

    fun isAnimationRunning(): Boolean

    fun setOnAnimationViewListener(onAnimationViewListener: TurningPageListener)
}
