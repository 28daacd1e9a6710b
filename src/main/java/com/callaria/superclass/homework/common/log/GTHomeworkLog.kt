/*
 * Sends homework log messages and exceptions to GTLog, tagging each with the calling frame's
 * class, file, line and method, e.g. "com.x.Foo(Foo.kt:42)<onClick>". log() writes to GTLog on
 * every call, and also forwards non-null messages to the Tracker system when GTLogRockHelper's
 * switch is on. loge() passes a different first argument to GTLog.w, and exception() records a
 * throwable. Each entry point creates its own Throwable, so index 1 of that stack is always its
 * direct caller; calling getTag from a deeper helper would tag the wrong frame.
 */
package com.callaria.superclass.homework.common.log

import com.callaria.gtlog.GTLog
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.rock.GTLogRockHelper

object GTHomeworkLog {
    private val PACKAGE_NAME = "com.callaria.superclass."

    /**
     * 打印log信息
     * @param msg log message
     */
    fun log(msg: String?, vararg args: Any) {
        //获取log堆栈信息
        val stackTrace = Throwable().stackTrace
        //skip first (GTHomeworkLog..)
        val tag = getTag(stackTrace)
        // The switch is read on every call, so Tracker reporting follows its current value, while
        // the GTLog write below runs either way.
        val check = GTLogRockHelper.isGTHomeWorkLogReport()

        if (msg != null && check) {
            // Tracker failures are caught here so they never prevent the GTLog write that follows.
            try {
                Tracker.d(tag, msg).track()
                MyLogger.d(
                    "GTHomeworkLog: 使用脚印系统上传日志，Rock is $check")
            } catch (e: Exception) {
                Tracker.e(e).track()
                MyLogger.e("GTHomeworkLog: 脚印系统上传异常")
            }
        }

        try {
            GTLog.w(2, tag, msg, *args)
            MyLogger.d("GTHomeworkLog: 使用GTLog上传日志，Rock is $check")
        } catch (e: Exception) {
            GTLog.exception("GTHomeworkLog log() Exception", e)
            MyLogger.e("GTHomeworkLog: GTLog日志上传异常")
        }
    }

    /**
     * 打印错误log，一般用于线上日志
     * @param msg log message
     */
    fun loge(msg: String?, vararg args: Any) {
        try {
            // Built inside this method so that getTag reads the caller of loge at index 1 of the
            // stack.
            val stackTrace = Throwable().stackTrace
            //skip first (GTHomeworkLog..)
            val tag = getTag(stackTrace)
            GTLog.w(1, tag, msg, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            GTLog.exception("GTHomeworkLog loge() Exception", e)
        }

    }

    /**
     * 打印异常log，一般用于线上日志
     * @param throwable 异常信息
     */
    fun exception(throwable: Throwable?) {
        try {
            val stackTrace = Throwable().stackTrace
            //skip first (GTHomeworkLog..)
            val tag = getTag(stackTrace)
            GTLog.exception(tag, throwable)
        } catch (e: Exception) {
            e.printStackTrace()
            GTLog.exception("GTHomeworkLog exception() Exception", e)
        }
    }

    //根据调用方栈帧生成日志标签
    private fun getTag(stackTrace: Array<StackTraceElement>): String {
        //获取log堆栈信息
        val className = stackTrace[1].className

        // 获取文件名称
        val fileName = stackTrace[1].fileName

        //类名(文件名:行号)<方法名>
        return "$className(" + fileName + ":" + stackTrace[1].lineNumber + ")<" + stackTrace[1].methodName + ">"
    }
}
