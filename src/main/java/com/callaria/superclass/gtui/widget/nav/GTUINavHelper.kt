/*
 * Builds the view for one navigation slot from a GTUINavUIState and loads remote icons by their
 * url suffix. createView picks the source. For a url icon it returns an empty image view at once
 * and passes the url to loadImageDrawable, whose listener later fills the image or hides it.
 * loadImageDrawable sends svga urls to SVGAParser and gif and all other urls to Glide, and reports
 * the outcome through the listener as a drawable or null.
 */
package com.callaria.superclass.gtui.widget.nav

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL

class GTUINavHelper {

    companion object {

        /**
         * Picks one source in order: an explicit view, then iconUrl, iconRes, and finally title.
         * Returns null when none applies or the icon resource fails to load. A view made for
         * iconUrl is returned at once and hidden if its load fails.
         */
        @JvmStatic
        fun GTUINavUIState.createView(
            context: Context,
            @ColorInt defaultTextColor: Int
        ): View? {
            // Stays null unless one branch below assigns it, which is how the no-source and
            // failed-resource cases return null.
            var view: View? = null
            val wrapParent = 24.dp
            // Only the two image branches use these 24.dp square params; an explicit view and the
            // text view keep their own sizing.
            val lp = ViewGroup.LayoutParams(wrapParent, wrapParent)

            if (this.view != null) {
                view = this.view
            } else if (iconUrl.isNotBlank()) {
                // The view is returned at once; the callback sets its drawable or hides it.
                val imageView = AppCompatImageView(context).apply {
                    layoutParams = lp
                }
                view = imageView
                // The callback can run after this method has returned, so the view may be on
                // screen empty until the load finishes.
                iconUrl.loadImageDrawable(context) {
                    if (it != null) {
                        imageView.setImageDrawable(it)
                    } else {
                        // Hidden only for a null drawable; a plain url that fails passes Glide's
                        // errorDrawable, so the view is hidden only when that is null.
                        imageView.visibility = View.GONE
                    }
                }
            } else if (iconRes != 0) {
                // Any exception from resolving iconRes is printed and swallowed, leaving view
                // null.
                try {
                    val drawable =
                        ContextCompat.getDrawable(context, iconRes)
                    // A null drawable also leaves view null, and the title is not tried as a
                    // fallback.
                    if (drawable != null) {
                        view = AppCompatImageView(context).apply {
                            setImageDrawable(drawable)
                            layoutParams = lp
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

            } else if (title.isNotBlank()) {
                view = GTUITextView(context).apply {
                    setStyle(GTUITextviewStyleEnum.Title2)
                    setTextColor(defaultTextColor)
                    gravity = Gravity.CENTER
                    includeFontPadding = false
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                    // The label selects the state's title, because inside apply the receiver is
                    // the text view.
                    text = this@createView.title
                }
            }
            return view
        }

        /**
         * The same load as [String.loadImageDrawable], for callers that pass the url first.
         */
        @JvmStatic
        fun loadImageDrawable(url: String, context: Context, listener: (Drawable?) -> Unit) =
            url.loadImageDrawable(context, listener)

        /**
         * svga、gif、普通 png
         */
        @JvmName("loadUrlImageDrawable")
        fun String.loadImageDrawable(context: Context, listener: (Drawable?) -> Unit) {
            // Calls back synchronously with null and starts no load.
            if (isBlank()) {
                listener(null)
                return
            }
            // The suffix test is case-sensitive, so "a.SVGA" falls through to the plain Glide
            // branch.
            if (endsWith("svga")) {
                try {
                    // A string with no protocol, such as "icons/a.svga", throws here and is
                    // reported as null instead of starting a decode.
                    val myURL = URL(this)
                    SVGAParser(context).decodeFromURL(
                        myURL,
                        object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                val svgaDrawable = SVGADrawable(videoItem)
                                listener.invoke(svgaDrawable)
                            }

                            override fun onError() {
                                listener.invoke(null)
                            }
                        }
                    )
                } catch (e: MalformedURLException) {
                    listener.invoke(null)
                    e.printStackTrace()
                }
            } else if (endsWith("gif")) {
                // The listener receives the GIF on success and null on failure.
                Glide.with(context).asGif().load(this).into(object : SimpleTarget<GifDrawable?>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        listener.invoke(null)
                    }
                    override fun onResourceReady(
                        resource: GifDrawable,
                        transition: Transition<in GifDrawable?>?
                    ) {
                        // Loops and starts the GIF before handing it over, so callers need not
                        // start it.
                        resource.setLoopCount(GifDrawable.LOOP_FOREVER)
                        resource.start()
                        listener.invoke(resource)
                    }
                })
            } else {
                Glide.with(context).load(this).into(object : SimpleTarget<Drawable?>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // Passes Glide's error drawable, which may be non-null, so a failed load
                        // does not always reach the listener as null.
                        listener.invoke(errorDrawable)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        glideAnimation: Transition<in Drawable?>?
                    ) {
                        listener.invoke(resource)
                    }
                })
            }
        }
    }
}
