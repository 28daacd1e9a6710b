/*
 * Keeps drawables keyed by URL in one process-wide map, written by addDrawable, read by
 * getDrawable and emptied by destroy.
 */
package com.valdenix.course.aisearch.markdown.imageglide

import android.graphics.drawable.Drawable

/**
 * 图片缓存管理器
 * 最多保留 maxSize 张图片，已满且加入新的 url 时淘汰最早加入的一张
 */
object GlideImageHolder {

    private const val maxSize = 10
    private val imageMap: LinkedHashMap<String, Drawable> = LinkedHashMap()

    @JvmStatic
    fun addDrawable(url: String, drawable: Drawable) {
        // Replacing a stored url skips eviction and keeps its old position, because LinkedHashMap
        // order ignores re-insertion and reads.
        if (!imageMap.containsKey(url) && imageMap.size >= maxSize) {
            val firstKey = imageMap.keys.firstOrNull()
            firstKey?.let {
                imageMap.remove(firstKey)
            }
        }
        imageMap[url] = drawable
    }

    @JvmStatic
    fun getDrawable(url: String): Drawable? {
        return imageMap[url]
    }

    fun destroy() {
        imageMap.clear()
    }

    fun size(): Int {
        return imageMap.size
    }


}
