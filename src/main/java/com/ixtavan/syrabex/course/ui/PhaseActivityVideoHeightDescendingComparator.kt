/*
 * Sorts video tracks tallest first: with heights 1080 and 720, compareValues(720, 1080) is
 * negative, so 1080 comes first.
 */
package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo
import java.util.Comparator
import kotlin.comparisons.compareValues

class PhaseActivityVideoHeightDescendingComparator : Comparator<TrackInfo> {
    override fun compare(o: TrackInfo, o1: TrackInfo): Int {
        return compareValues(o1.videoHeight, o.videoHeight)
    }
}
