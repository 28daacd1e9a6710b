/*
 * Holds one XSVideoView, switches it to the cut render model when it is added, and exposes it as
 * the container's render view.
 */
package com.zenberix.live.infs.av.xstream.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.view.View
import com.norsaro.rendermanager.videoRender.IRender
import com.zenberix.live.infs.av.view.BaseRenderContainer

class XSRenderContainer : BaseRenderContainer {

    private var videoView: XSVideoView? = null

    constructor(context: Context) : super(context)

    fun addRender(xsVideoView: XSVideoView) {
        videoView = xsVideoView
        videoView!!.setRenderModel(IRender.RenderModel.RENDER_MODEL_CUT)
        addView(videoView)
    }

    /**
     * Throws if called before addRender, because the view is only set there.
     */
    override fun renderView(): View = videoView!!

    override fun setZOrderMediaOverlay(isOverlay: Boolean) {
        videoView?.setZOrderMediaOverlay(isOverlay)
        // The holder format is set to translucent whether the overlay flag is true or false.
        videoView?.holder?.setFormat(PixelFormat.TRANSLUCENT)
    }

    override fun takeSnapshot(): Bitmap {
        TODO("Not yet implemented")
    }

}
