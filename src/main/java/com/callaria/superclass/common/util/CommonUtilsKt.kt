/*
 * Collects Kotlin extension helpers for parsing numeric strings with fallbacks, rewriting URL
 * query strings, wrapping web links in the app's deep-link schema, and loading a remote image into
 * a Drawable callback. The URL helpers rebuild the query from Uri.parse results with a cleared
 * Uri.Builder, and their list overloads apply each pair to the previous result in list order.
 * Image loading uses SVGAParser for addresses ending in "svga", Glide's GIF pipeline for "gif",
 * and plain Glide otherwise. On every path, including blank URLs, the listener is invoked to
 * report the drawable or null.
 */
@file:JvmName("CommonUtilsKt")

package com.callaria.superclass.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.ui.utils.checkPageAccess
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * String -> Int
 *
 * @param defaultInt 默认值
 * @return Int
 */
fun String.convertToInt(defaultInt: Int): Int {
    // Any NumberFormatException, including for "", "1.5" or "abc", yields defaultInt, while "42"
    // yields 42.
    return kotlin.runCatching {
        this.toInt()
    }.getOrNull() ?: defaultInt
}
fun String.convertToBooleanUseInt(defaultInt: Int): Boolean {
    // Any nonzero number means true: "1" and "-3" give true, "0" gives false, and an unparsable
    // string follows defaultInt, so "x" with default 1 gives true.
    val number = kotlin.runCatching {
        this.convertToInt(defaultInt)
    }.getOrNull() ?: defaultInt
    return number != 0
}
fun Boolean.convertToInt(): Int {
    return if (this) 1 else 0
}

/**
 * String -> Long
 *
 * @param defaultLong 默认值
 * @return Long
 */
fun String.convertToLong(defaultLong: Long): Long {
    // Uses the same fallback as convertToInt, so "12a" returns defaultLong.
    return kotlin.runCatching {
        this.toLong()
    }.getOrNull() ?: defaultLong
}

/**
 * String -> schema
 *
 * @return String
 */
fun String.getSchemaByH5(): String {
    // Empty input returns "", a string already in the app schema is returned unchanged, and
    // anything else is URL-encoded and placed as the link parameter of a jump?category=web deep
    // link.
    return if (TextUtils.isEmpty(this)) {
        ""
    } else if ((this.startsWith(IAppContext.get().getDeepLinkSchema() + "://"))) {
        this
    } else {
        val schema = URLEncoder.encode(this)
        IAppContext.get().getDeepLinkSchema() + "://jump?category=web&link=${schema}"
    }
}

/**
 * String -> Uri具体的key, 对应的value是否替换 格式拼接
 *
 * @param key 具体的key
 * @param newValue 对应的value是否替换
 * @return String
 */
fun String.appendUriParameter(key: String, newValue: String): String {
    if (this.isBlank()) {
        return this
    }
    return try {
        val uri = Uri.parse(this)
        val existingKeys = uri.queryParameterNames
            .filter { !it.isNullOrBlank() }
        val uriBuilder = uri.buildUpon().clearQuery()
        val isMatched = existingKeys.contains(key)
        existingKeys.forEach { paramName ->
            uriBuilder.appendQueryParameter(
                paramName,
                uri.getQueryParameter(paramName)
            )
        }
        if (!isMatched) {
            if (key.isNotBlank()) {
                uriBuilder.appendQueryParameter(key, newValue)
            }
        }
        // The decoded form is returned unless decoding exposes a second '?', as when a value holds
        // an encoded URL with its own query. In that case the still-encoded builder output is kept
        // so the query stays parseable.
        val deUrl = URLDecoder.decode(uriBuilder.toString(), "utf-8")
        if (deUrl.hasMultipleQuestionMarks()) {
            uriBuilder.toString()
        } else {
            deUrl
        }
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}
fun String.appendUriParameter(pairList: List<Pair<String, String?>>): String {
    var result = this
    pairList.forEach {
        // Null values become "", and each pair works on the output of the previous one.
        result = result.appendUriParameter(it.first, it.second ?: "")
    }
    return result
}
private fun String.hasMultipleQuestionMarks(): Boolean {
    // Returns as soon as a second '?' is found.
    var count = 0
    for (char in this) {
        if (char == '?') {
            count++
            if (count > 1) {
                return true
            }
        }
    }
    return false
}

/**
 * String -> Uri具体的key, 对应的value是否替换
 *
 * @param key 具体的key
 * @param newValue 对应的value是否替换
 * @return String
 */
fun String.replaceUriParameter(key: String, newValue: String): String {
    if (this.isBlank()) {
        return this
    }
    // Unlike appendUriParameter, the whole input is decoded before parsing and the encoded builder
    // output is returned. A matching key gets newValue in place, otherwise the pair is appended
    // even when the key is blank. Any parse failure returns the input unchanged.
    return try {
        val uri = Uri.parse(URLDecoder.decode(this, "utf-8"))
        val existingKeys = uri.queryParameterNames
            .filter { !it.isNullOrBlank() }
        val uriBuilder = uri.buildUpon().clearQuery()
        var isReplaced = false
        existingKeys.forEach { paramName ->
            if (paramName == key) {
                isReplaced = true
                uriBuilder.appendQueryParameter(paramName, newValue)
            } else {
                uriBuilder.appendQueryParameter(
                    paramName,
                    uri.getQueryParameter(paramName)
                )
            }
        }
        if (!isReplaced) {
            uriBuilder.appendQueryParameter(key, newValue)
        }
        uriBuilder.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}
fun String.replaceUriParameter(pairList: List<Pair<String, String?>>): String {
    var result = this
    pairList.forEach {
        result = result.replaceUriParameter(it.first, it.second ?: "")
    }
    return result
}


fun String.loadImageDrawable(
    context: Context,
    listener: (Drawable?) -> Unit
) {
    loadImageDrawable(context, this, listener)
}

/** Same as loadImageDrawable(this, url, onCallBack). */
@JvmName("loadImageDrawableFor")
fun Context.loadImageDrawable(url: String, onCallBack: (Drawable?) -> Unit) {
    loadImageDrawable(this, url, onCallBack)
}
@Suppress("ResultOfMethodCallIgnored")
fun loadImageDrawable(
    context: Context,
    url: String,
    listener: (Drawable?) -> Unit
) {
    // Blank URLs and pages rejected by checkPageAccess get a null callback without starting any
    // load.
    if (url.isBlank()){
        listener.invoke(null)
        return
    }
    if (!checkPageAccess(context)) {
        listener.invoke(null)
        return
    }
    // The format is chosen by suffix only, so a query string after the extension sends the URL to
    // the plain Glide branch.
    if (url.endsWith("svga")) {
        try {
            // The URL constructor throws MalformedURLException for unparsable addresses, which is
            // reported as a null drawable.
            val svgaUrl = URL(url)
            val parser = SVGAParser(context)
            parser.decodeFromURL(svgaUrl, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val svgaDrawable = SVGADrawable(videoItem)
                    listener.invoke(svgaDrawable)
                }

                override fun onError() {
                    listener.invoke(null)
                }
            })
        } catch (e: MalformedURLException) {
            listener.invoke(null)
            e.printStackTrace()
        }
    } else if (url.endsWith("gif")) {
        Glide
            .with(context)
            .asGif()
            .load(url)
            .into(object : SimpleTarget<GifDrawable>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    listener.invoke(null)
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?
                ) {
                    // The GIF is set to loop forever and started before it is handed over, so
                    // callers receive an animation that is already playing.
                    resource.setLoopCount(GifDrawable.LOOP_FOREVER)
                    resource.start()
                    listener.invoke(resource)
                }
            })
    } else {
        Glide
            .with(context)
            .load(url)
            .into(object : SimpleTarget<Drawable>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // On failure this branch passes Glide's error drawable, which may be null,
                    // whereas the GIF and SVGA branches pass null.
                    listener.invoke(errorDrawable)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    listener.invoke(resource)
                }
            })
    }
}
