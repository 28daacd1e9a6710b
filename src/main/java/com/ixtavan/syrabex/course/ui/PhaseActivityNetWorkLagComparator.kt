package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo
import java.util.Comparator

class PhaseActivityNetWorkLagComparator : Comparator<TrackInfo> {
    override fun compare(o1: TrackInfo?, o2: TrackInfo?): Int =
        when {
            o1 != null && o2 != null -> {
                // Taller tracks sort first, and equal heights return 0. A null on either side
                // returns 0.
                o2.videoHeight.compareTo(o1.videoHeight)
            }
            else -> 0
        }
}
