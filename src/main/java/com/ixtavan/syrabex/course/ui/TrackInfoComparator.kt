package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo

import java.util.Comparator

/**
 * Orders tracks tallest first by video height.
 */
class TrackInfoComparator : Comparator<TrackInfo> {

    override fun compare(o1: TrackInfo?, o2: TrackInfo?): Int {
        // A null on either side compares as equal; equal heights give 0.
        return if (o1 != null && o2 != null) {
            o2.videoHeight.compareTo(o1.videoHeight)
        } else {
            0
        }
    }
}
