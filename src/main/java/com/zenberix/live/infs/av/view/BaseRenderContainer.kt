/*
 * Abstract FrameLayout that a concrete renderer subclasses to expose its rendering view, switch
 * media-overlay Z ordering and capture a snapshot bitmap.
 */
package com.zenberix.live.infs.av.view

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout

abstract class BaseRenderContainer(context: Context) : FrameLayout(context) {
	abstract fun renderView(): View
	abstract fun setZOrderMediaOverlay(isOverlay: Boolean)
	abstract fun takeSnapshot(): Bitmap
}
