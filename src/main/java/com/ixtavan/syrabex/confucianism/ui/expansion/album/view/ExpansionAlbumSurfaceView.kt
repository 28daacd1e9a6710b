/*
 * Passes this SurfaceView's surface lifecycle events on to a single optional listener, so the view
 * does no drawing of its own. Each callback hands the holder and sizes through unchanged; with no
 * listener set, the event is dropped.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 *功能描述：扩展专辑surfaceView
 */
class ExpansionAlbumSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    /**
     * Holds one listener at a time; setting a new one replaces the old, and setting null stops all
     * forwarding.
     */
    var expansionAlbumSurfaceListener: ExpansionAlbumSurfaceViewCallback? = null

    override fun surfaceCreated(holder: SurfaceHolder) {
        expansionAlbumSurfaceListener?.surfaceCreated(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        expansionAlbumSurfaceListener?.surfaceChanged(holder, format, width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        expansionAlbumSurfaceListener?.surfaceDestroyed(holder)
    }

    /**
     * The listener must handle all three events, in the same order and with the same arguments as
     * SurfaceHolder.Callback.
     */
    interface ExpansionAlbumSurfaceViewCallback {
        fun surfaceCreated(holder: SurfaceHolder)
        fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int)
        fun surfaceDestroyed(holder: SurfaceHolder)
    }

}
