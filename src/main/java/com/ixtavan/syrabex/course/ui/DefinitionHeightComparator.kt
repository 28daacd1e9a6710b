/*
 * Sorts player tracks by video height, tallest first.
 */
package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo

import java.util.Comparator

/**
 * 按照高度降序排序
 */
class DefinitionHeightComparator: Comparator<TrackInfo> {

    override fun compare(o: TrackInfo, o1: TrackInfo): Int {
       // Arguments are swapped: o at 1080 and o1 at 720 give a negative result, so 1080 sorts
       // first.
       return compareValues(o1.videoHeight, o.videoHeight)
    }

}
