/*
 * Orders player tracks by ascending video height; if either side is null the pair counts as equal.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.aliyun.player.nativeclass.TrackInfo

class TrackInfoHeightComparator : Comparator<TrackInfo> {
    override fun compare(o1: TrackInfo?, o2: TrackInfo?): Int {

        if (o1 == null || o2 == null) {
            return 0;
        }

        return o1.videoHeight.compareTo(o2.videoHeight)

    }
}
