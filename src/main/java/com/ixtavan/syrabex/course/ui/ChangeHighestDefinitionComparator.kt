/*
 * Orders player tracks by ascending video height, so after sorting the tallest track comes last.
 */
package com.ixtavan.syrabex.course.ui

import com.aliyun.player.nativeclass.TrackInfo

/**
 * trackInfoList 集合的比较器，按视频高度排序
 */
internal class ChangeHighestDefinitionComparator : Comparator<TrackInfo?> {
  override fun compare(o1: TrackInfo?, o2: TrackInfo?): Int {
    return if (o1 != null && o2 != null) {
      o1.videoHeight.compareTo(o2.videoHeight)
    } else {
      // A null on either side counts as equal to the other entry.
      0
    }
  }
}
