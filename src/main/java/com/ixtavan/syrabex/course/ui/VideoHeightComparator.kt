/*
 * Sorts TrackInfo by video height, tallest first; if either item is null, the pair counts as
 * equal.
 */
package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo
import java.util.Comparator

internal class VideoHeightComparator : Comparator<TrackInfo?> {

    override fun compare(o1: TrackInfo?, o2: TrackInfo?): Int {
        return if (o1 != null && o2 != null) {
            o2.videoHeight.compareTo(o1.videoHeight)
        } else {
            0
        }
    }
}
