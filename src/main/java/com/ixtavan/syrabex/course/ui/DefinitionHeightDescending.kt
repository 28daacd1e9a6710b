/*
 * Sorts player tracks by video height, tallest first.
 */
package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo

class DefinitionHeightDescending: Comparator<TrackInfo> {
    override fun compare(o: TrackInfo, o1: TrackInfo): Int {
        // The arguments are swapped to reverse the order: comparing a 720 track with a 1080 track
        // gives a positive result, so 1080 sorts first.
        return compareValues(o1.videoHeight, o.videoHeight)
    }
}
