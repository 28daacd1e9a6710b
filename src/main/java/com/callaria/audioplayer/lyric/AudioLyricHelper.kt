/*
 * Finds which lyric line is playing at a given playback position. The last hit is cached in
 * curIndex, so steady playback is usually resolved by checking the cached line or the next one,
 * and only otherwise by a linear scan. Lyrics arrive either as JSON parsed through XZJson or as a
 * ready list, and getLyricInfo is the entry point that refreshes the cache.
 */
package com.callaria.audioplayer.lyric

import com.callaria.audioplayer.json.XZJson
import com.callaria.audioplayer.model.LyricDataModel

class AudioLyricHelper {
    private var lyricData: ArrayList<LyricDataModel>? = null
    var curIndex = 0

    private fun findLyricIndex(position: Long): Int {
        if (lyricData != null) {
            for (i in 0 until lyricData!!.size - 1) {
                // Line i covers (start_i, start_i+1]. For starts 0, 1000 and 2000, position 1500
                // gives 1 and position 0 gives -1. The last line is matched once position passes its start.
                if (lyricData!![i].startTime < position && position <= lyricData!![i + 1].startTime) {
                    return i
                }
            }
            val last = lyricData!!.size - 1
            if (last >= 0 && lyricData!![last].startTime < position) {
                return last
            }
        }
        return -1
    }

    fun getCurrentLyricIndex(position: Long): Int {
        if (lyricData == null || lyricData!!.isEmpty()) {
            return -1
        }

        // Guards against a cached index left over from a longer list, because setting new data
        // does not reset curIndex.
        if (curIndex > (lyricData!!.size - 1)) {
            return -1
        }

        // On the last line, the match holds while the position is past its start. Seeking back to
        // or before that start forces a full scan.
        if (curIndex == (lyricData!!.size - 1)) {
            return if (lyricData!![curIndex].startTime >= position) {
                findLyricIndex(position)
            } else {
                curIndex
            }
        }

        val tempIndex = if (curIndex != -1) {
            curIndex
        } else {
            0
        }

        return if (tempIndex < lyricData!!.size - 1) {
            // With starts 0, 1000 and 2000 and curIndex 0, position 1500 fails this test but
            // passes the next one, so 1 is returned without a scan.
            if (lyricData!![tempIndex].startTime < position && position <= lyricData!![tempIndex + 1].startTime) {
                tempIndex
            } else if (tempIndex < lyricData!!.size - 2 && lyricData!![tempIndex + 1].startTime < position &&
                position <= lyricData!![tempIndex + 2].startTime
            ) {
                tempIndex + 1
            } else {
                findLyricIndex(position)
            }
        } else {
            -1
        }
    }

    fun getLyricInfo(position: Long): LyricDataModel? {
        curIndex = getCurrentLyricIndex(position)
        return if (curIndex != -1) {
            lyricData?.get(curIndex)
        } else {
            null
        }
    }

    fun setLyricData(data: String): ArrayList<LyricDataModel>? {
        // parseList falls back to an immutable empty list on bad input
        lyricData = (XZJson.parseList(data, LyricDataModel::class.java) as? ArrayList<LyricDataModel>) ?: ArrayList()
        return lyricData
    }

    /**
     * Stores the caller's list itself, so later changes to that list change what lookups see.
     */
    fun setLyricData(list: ArrayList<LyricDataModel>) {
        lyricData = list
    }
}
