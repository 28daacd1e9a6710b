/*
 * Keeps one play id and one render start timestamp in process-wide state. tryCalculateStartByCare
 * records a start once, and resetCalculateStartByCare lets it record again.
 * trackCalculateEndByCare reports the elapsed time and clears the start, so each start is reported
 * at most once.
 */
package com.callaria.superclass.helper

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.statistic.calculateEndByCare
import com.callaria.superclass.statistic.calculateStartByCare

object CareVideoPerfTrackHelper {

        private var carePlayId: String = ""

        fun createCarePlayId(url: String, videoTime: Long): String {
            // The id is the MD5 of the url, the video time and the device id joined together, so
            // the same url and time on one device always give the same id.
            val target = url + videoTime +
                    DeviceUtils.getDeviceId(IAppContext.application)
            carePlayId = MD5Util.MD5Encode(target, "UTF-8")
            MyLogger.d("video_perf", "createCarePlayId = $carePlayId")
            return carePlayId
        }

        fun getCarePlayId() : String {
            MyLogger.d("video_perf", "getCarePlayId = $carePlayId")
            return carePlayId
        }

        //重置可以统计开始渲染的标志
        fun resetCalculateStartByCare() {
            MyLogger.d("video_perf", "resetCalculateStartByCare")
            canStartCalculate = true
            calculateStartTime = 0L
        }

        fun trackCalculateEndByCare(position: Int) {
            // With no recorded start, nothing is reported, so a second end call, or an end call
            // after a reset, is ignored.
            if (calculateStartTime == 0L) return
            val costTime = System.currentTimeMillis() - calculateStartTime
            MyLogger.d("video_perf", "trackCalculateEndBycare position = $position duration = $costTime")
            calculateEndByCare(position, costTime)
            calculateStartTime = 0L
        }

        //开始统计渲染时间
        fun tryCalculateStartByCare() {
            // After one start, further calls keep the first timestamp until the next reset.
            if (!canStartCalculate) return
            calculateStartTime = System.currentTimeMillis()
            MyLogger.d("video_perf", "tryCalculateStartBycare calculateStartTime = $calculateStartTime")
            calculateStartByCare(calculateStartTime)
            canStartCalculate = false
        }

        private var canStartCalculate: Boolean = true
        private var calculateStartTime = 0L

}
