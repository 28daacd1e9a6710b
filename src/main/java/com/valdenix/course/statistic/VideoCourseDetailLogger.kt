/*
 * Sends detail-page debug messages. d reports each message to Tracker with a fixed prefix and also
 * logs it under TAG, while e only writes an error log.
 */
package com.valdenix.course.statistic

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

/**
 * 视频课详情页面日志记录器
 */
class VideoCourseDetailLogger{

    companion object {
        /**
         * 日志TAG
         */
        const val TAG = "VideoCourseDetailLogger"

        /**
         * 输出到打点和控制台
         */
        @JvmStatic
        fun d(msg: String) {
            Tracker.d("视频详情页面: $msg")
            MyLogger.d(TAG, msg)
        }

        @JvmStatic
        fun e(msg: String) {
            MyLogger.e(TAG, msg)
        }

    }

}
