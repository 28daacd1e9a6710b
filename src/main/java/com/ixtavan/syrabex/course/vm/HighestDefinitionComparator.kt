/*
 * Orders player tracks by videoHeight, ascending, so the greatest is the tallest track.
 */
package com.ixtavan.syrabex.course.vm

import com.aliyun.player.nativeclass.TrackInfo

/**
 * 获取最高清晰度
 */
class HighestDefinitionComparator : Comparator<TrackInfo> {
    override fun compare(o1: TrackInfo?, o2: TrackInfo?): Int {
        return if (o1 != null && o2 != null) {
            o1.videoHeight.compareTo(o2.videoHeight)
        } else {
            // A null on either side counts as equal.
            0
        }
    }
}
