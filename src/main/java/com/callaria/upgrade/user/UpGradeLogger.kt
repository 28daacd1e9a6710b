/*
 * Sends each message to two places: MyLogger with one fixed prefix, and a Tracker entry written to
 * the business table with another. Both d and e write their tracker entry with Tracker.d.
 */
package com.callaria.upgrade.user

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

class UpGradeLogger {

    companion object {

        private const val loggerTag: String = "UpGradeLogger"

        private const val trackerTag: String = "UpGradeTracker"


        @JvmStatic
        fun d(str: String) {
            MyLogger.d("$loggerTag $str")
            Tracker.d("$trackerTag $str").trackToBizTable()
        }

        @JvmStatic
        fun e(str: String) {
            MyLogger.e("$loggerTag $str")
            Tracker.d("$trackerTag $str").trackToBizTable()
        }
    }
}
