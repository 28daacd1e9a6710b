/*
 * Writes a non-null message at debug level to both the business tracking table and MyLogger.
 */
package com.callaria.superclass.log

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

object GTUploadLog {

    private val TAG = "GTUploadLog"

    /**
     * 日志记录，正常传输
     */
    fun log(msg: String?, vararg args: Any) {
        if (msg != null) {
            try {
                Tracker.d(TAG, msg).trackToBizTable()
                MyLogger.d(TAG, msg)
            } catch (e: Exception) {
                // If either call throws, the exception is tracked and the message is logged at
                // error level instead.
                Tracker.e(e).trackToBizTable()
                MyLogger.e(TAG, msg)
            }
        }
    }
}
