/*
 * Reports whether a chapter fetch succeeded, plus the chapters and a position.
 */
package com.zenberix.playback.catalog.listener

import com.zenberix.playback.catalog.model.IChapter

interface OnChapterGetListener {
    fun onChapterListGet(isOk: Boolean, list: List<IChapter>? = null, location: Int? = 0)
}
