/*
 * Logs the teacher ExoPlayer's bandwidth estimates after the default listener handling.
 */
package com.ixtavan.syrabex.course.manager

import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.ixtavan.common_library.utils.XLog

class TeacherPlayerAnalyticsListener: AnalyticsListener {
    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)
        // The bitrate estimate is in bits per second, so dividing by 1024 logs roughly kilobits
        // per second; for example, 2,048,000 becomes 2000.
        XLog.d(
            "LivePlaybackPlayerManager",
            "teacherExoPlayer: 带宽估计 总加载时间 $totalLoadTimeMs 已加载的字节总数 : $totalBytesLoaded 当前网速：${bitrateEstimate / 1024}"
        )
    }
}
