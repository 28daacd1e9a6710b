/*
 * Pairs a video URL with an id. Equality and hash use only the URL, so a set of items drops
 * duplicate URLs even when their ids differ.
 */
package com.framework.syrabex.ttplayer

class VideoItem(val url: String,  vid : String) {

    val vid: String = vid
        get() = when {
            field.isEmpty() -> url
            else -> field
        }

    /**
     * 缓存key
     */
    internal var cacheKey = ""


    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other is VideoItem) {
            return other.url == url
        }

        return false
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }
}
