/*
 * Sorts player tracks by video height, tallest first: a 1080 track precedes a 720 one, and any
 * pair containing null compares as equal.
 */
package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo

/**
 * 根据视频高度来比较
 */
class NetWorkLagComparator : Comparator<TrackInfo?> {
    override fun compare(o1: TrackInfo?, o2: TrackInfo?): Int {
        //视频高度降序
        return if (o1 != null && o2 != null) {
            o2.videoHeight.compareTo(o1.videoHeight)
        } else 0
    }
}
