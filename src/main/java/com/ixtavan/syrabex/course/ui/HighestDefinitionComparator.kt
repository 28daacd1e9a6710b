/*
 * Sorts player tracks by video height, lowest first, so the highest definition is the maximum.
 */
package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo

import java.util.Comparator

/**
 * 按视频高度比较清晰度
 */
class HighestDefinitionComparator: Comparator<TrackInfo> {
    override fun compare(o1: TrackInfo?, o2: TrackInfo?): Int {
        // A null on either side counts as equal instead of throwing.
        return if(o1 == null || o2 == null) {
            0
        }
        else {
            o1.videoHeight.compareTo(o2.videoHeight)
        }
    }
}
