/*
 * Loads an image URL string into a Drawable and passes it, or null, to a callback, picking the
 * loader by suffix. SVGA files go through SVGAParser and gif files through Glide's gif path.
 * Anything else goes through Glide with an optional size override and error image. Results arrive
 * asynchronously through the listener rather than as a return value.
 */
package com.callaria.superclass.gtui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.callaria.superclass.ui.utils.checkPageAccess
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL

/**
 * The listener gets null for a blank string, a failed page check, an SVGA error, a malformed
 * URL, or a failed gif load.
 */
fun String.loadImageDrawable(
    context: Context,
    overrideWidth: Int? = null,
    overrideHeight: Int? = null,
    errorDrawableRes: Int? = null,
    listener: (Drawable?) -> Unit
) {
    if (this.isBlank()) {
        listener(null)
        return
    }
    if (!checkPageAccess(context)) {
        listener(null)
        return
    }
    // The suffix test is case-sensitive and has no dot, so a name ending in uppercase SVGA takes
    // the generic Glide path.
    if (this.endsWith("svga")) {
        try {
            // A string with no known protocol makes URL throw MalformedURLException, which is
            // caught below.
            val url = URL(this)
            SVGAParser(context).decodeFromURL(url, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    listener(drawable)
                }
                override fun onError() {
                    listener(null)
                }
            })
        } catch (e: MalformedURLException) {
            listener(null)
            e.printStackTrace()
        }
    } else if (this.endsWith("gif")) {
        Glide.with(context)
            .asGif()
            .load(this)
            .into(object : SimpleTarget<GifDrawable>() {
                override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                    // The gif is set to loop forever and started before the listener gets it, so
                    // it is already animating.
                    resource.setLoopCount(GifDrawable.LOOP_FOREVER)
                    resource.start()
                    listener(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    listener(null)
                }
            })
    } else {
        val glide = Glide.with(context).load(this)
        // A missing side falls back to the original size: passing only overrideWidth 100 gives
        // override(100, SIZE_ORIGINAL).
        if (overrideWidth != null || overrideHeight != null) {
            glide.override(overrideWidth ?: Target.SIZE_ORIGINAL, overrideHeight ?: Target.SIZE_ORIGINAL)
        }
        glide.into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                listener(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // A given errorDrawableRes takes priority; otherwise the listener gets whatever
                // error drawable Glide passes, which may be null.
                if (errorDrawableRes != null) {
                    listener(context.getDrawable(errorDrawableRes))
                } else {
                    listener(errorDrawable)
                }
            }
        })
    }
}
