/*
 * Logging entry points for download code that tag each message with the caller's class, file, line
 * and method. The tag is taken from a fresh Throwable's stack. Messages go to GTLog, and to the
 * Tracker system as well when the matching flag from DownloadRockHelper is set.
 */
package com.callaria.superclass.download.logic.log

import com.callaria.gtlog.GTLog
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.download.util.isGTHomeWorkLogReport
import com.callaria.superclass.download.util.isGTLogOtherAllEnable

private const val PACKAGE_PREFIX = "com.callaria.superclass."

/**
 * Index 0 is the function that created the Throwable (exception, log or w), so index 1 is the code
 * that called it.
 */
private fun callerLocation(stackTrace: Array<StackTraceElement>): String =
    stackTrace[1].run { "$className($fileName:$lineNumber)<$methodName>" }

/**
 * stl 服务日志统一上报口
 * @param throwable 异常
 */
fun exception(throwable: Throwable?) {
    try {
        val stackTrace = Throwable().stackTrace
        val tag = callerLocation(stackTrace)

        GTLog.exception(tag, throwable)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        GTLog.exception("GTHomeworkLog exception() Exception", e)
    }
}

/**
 * 脚印和gtlog 上传逻辑
 * @param msg 日志信息
 * @param args 格式化参数
 */
fun log(msg: String?, vararg args: Any?) {
    val stackTrace = Throwable().stackTrace
    val tag = callerLocation(stackTrace)
    // The Tracker upload happens only when this flag is true and msg is non-null; the GTLog write
    // below runs either way.
    val rock = isGTHomeWorkLogReport()
    if (msg != null && rock) {
        try {
            Tracker.d(tag, msg).track()
            MyLogger.d("GTHomeworkLog: 使用脚印系统上传日志，Rock is $rock")
        } catch (e: java.lang.Exception) {
            Tracker.e(e).track()
            MyLogger.e("GTHomeworkLog: 脚印系统上传异常")
        }
    }

    try {
        GTLog.w(2, tag, msg, *args)
        MyLogger.d("GTHomeworkLog: 使用GTLog上传日志，Rock is $rock")
    } catch (e: java.lang.Exception) {
        GTLog.exception("GTHomeworkLog log() Exception", e)
        MyLogger.e("GTHomeworkLog: GTLog日志上传异常")
    }
}

/**
 * 特殊业务日志上传
 * @param tag tag
 * @param msg msg
 */
fun w(tag: String?, msg: String?) {
    if (isGTLogOtherAllEnable()) {
        // A null msg is sent to Tracker as an empty string.
        Tracker.d(tag, msg ?: "").track()
    }

    GTLog.w(callerLocation(Throwable().stackTrace), msg)
}
