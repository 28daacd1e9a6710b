/*
 * Sends preview logs and exceptions to GTLog, tagged with the caller's class, file, line and
 * method taken from a new Throwable's stack trace. log also forwards the raw message to the
 * Tracker footprint system when a Rock switch is on. exception and loge catch their own failures,
 * while log guards only its two upload steps.
 */
package com.callaria.superclass.homework.preview.utils

import com.callaria.gtlog.GTLog
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.rock.GTLogRockHelper

object PreviewGTLog {

    private const val PACKAGE_PREFIX = "com.callaria.superclass."

    /**
     * 构造调用者标签(StackTrace[1] 为真正的调用点)
     */
    private fun buildCallerTag(elements: Array<StackTraceElement>): String {
        // Index 1 is the caller only because each public method creates the Throwable itself:
        // frame 0 is that method and frame 1 is whoever called it. Calling this through an extra
        // helper layer would shift the frame and tag the wrong site.
        val caller = elements[1]
        val className = caller.className
        val fileName = caller.fileName
        val methodName = caller.methodName
        val lineNumber = caller.lineNumber
        return "$className($fileName:$lineNumber)<$methodName>"
    }

    /**
     * 上传异常
     */
    fun exception(exception: Throwable?) {
        try {
            val stackTrace = Throwable().stackTrace
            val tag = buildCallerTag(stackTrace)
            GTLog.exception(tag,exception)
        } catch (e: Exception) {
            e.printStackTrace()
            GTLog.exception("GTPreviewLog exception() Exception",e)
        }
    }

    /**
     * 从调用栈获取调用者的文件名和行号作为tag
     * - 同时发送到GTLog和脚印系统(如果开启了Rock开关)
     */
    fun log(format: String?, vararg args: Any) {
        // Unlike exception and loge, tag building here sits outside any try, so an exception
        // thrown while building the tag reaches the caller.
        val stackTrace = Throwable().stackTrace
        val tag = buildCallerTag(stackTrace)
        val isPreviewGTLogReport = GTLogRockHelper.isPreviewGTLogReport()
        //Rock开关开启时，额外上传脚印日志
        if (format!=null && isPreviewGTLogReport) {
            try {
                Tracker.d(format).track()
                MyLogger.d("PreviewGTLog: 正在使用脚印系统上传日志")
            } catch (e: Exception) {
                Tracker.e(e).track()
                MyLogger.e("PreviewGTLog: 脚印系统日志上传异常："+e)
            }
        }
        //默认：使用GTLog上传日志
        try {
            // GTLog is always attempted at level 2, even when the Tracker step failed; loge uses
            // level 1 instead.
            GTLog.w(2, tag, format, *args)
            MyLogger.d("PreviewGTLog: 正在使用GTLog上传日志")
        } catch (e: Exception) {
            GTLog.exception("GTPreviewLog log() Exception",e)
            MyLogger.e("PreviewGTLog: GTLog日志上传异常："+e)
        }
    }

    /**
     * 以级别1通过GTLog上传日志，不上传脚印日志
     */
    fun loge(format: String?, vararg args: Any) {
        try {
            val stackTrace = Throwable().stackTrace
            val tag = buildCallerTag(stackTrace)
            GTLog.w(1, tag, format, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            GTLog.exception("GTPreviewLog loge() Exception", e)
        }
    }
}
