/*
 * Loads images into views. loadImage fetches a URL with Glide, center-crops it and rounds its
 * corners by the given radius. loadSVGA decodes an SVGA animation from the app's assets and plays
 * it on an SVGAImageView. Glide loads are skipped for a destroyed Activity, while any other kind
 * of context loads without that check.
 */
package com.zenberix.live_sale.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

object ImageUtil {
    fun loadImage(context: Context, url: String?, imageView: ImageView, radius: Int) {
        // Glide refuses to start a load for a destroyed Activity, so the request is dropped in
        // that case.
        if (context is Activity) {
            if (!context.isDestroyed) {
                // The order matters: CenterCrop runs first, so the corners are rounded on the
                // already cropped bitmap.
                Glide.with(context).load(url).apply(
                    RequestOptions().transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(radius)
                        )
                    )
                )
                    .into(imageView)
            }
        } else {
            Glide.with(context).load(url)
                .apply(
                    RequestOptions().transform(
                        MultiTransformation(CenterCrop(), RoundedCorners(radius))
                    )
                )
                .into(imageView)
        }
    }
    fun loadSVGA(context: Context, resourceName: String, view: SVGAImageView) {
        val parser = SVGAParser(context)
        try {
            // A missing asset throws here and is caught below, so nothing plays and the error is
            // only printed.
            val stream = context.resources.assets.open(resourceName)
            parser.decodeFromInputStream(stream, resourceName, object : SVGAParser.ParseCompletion{
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val draw = SVGADrawable(videoItem)
                    view.setImageDrawable(draw)
                    // Playback starts only after decoding succeeds; onError leaves the view
                    // unchanged.
                    view.startAnimation()
                }

                override fun onError() {
                }
            }, true)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }
}
