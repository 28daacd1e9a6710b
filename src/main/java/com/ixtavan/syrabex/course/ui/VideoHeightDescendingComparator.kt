/*
 * Sorts non-null player tracks by video height, tallest first, because the arguments are swapped:
 * 1080 comes before 720.
 */
package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo

import kotlin.comparisons.compareValues

/**
 * 根据视频高度来比较
 */
class VideoHeightDescendingComparator : Comparator<TrackInfo> {
    override fun compare(first: TrackInfo, second: TrackInfo): Int {
        return compareValues(second.videoHeight, first.videoHeight)
    }

}
