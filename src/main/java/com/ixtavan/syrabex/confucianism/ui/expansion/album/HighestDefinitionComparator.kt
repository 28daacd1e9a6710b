/*
 * Orders tracks by video height, ascending, so the tallest track sorts last; a null on either side
 * compares as equal.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.aliyun.player.nativeclass.TrackInfo
import java.util.Comparator

internal class HighestDefinitionComparator : Comparator<TrackInfo> {
    override fun compare(o1: TrackInfo?, o2: TrackInfo?): Int {
        if (o1 != null && o2 != null) {
            return o1.videoHeight.compareTo(o2.videoHeight)
        }
        return 0
    }
}
