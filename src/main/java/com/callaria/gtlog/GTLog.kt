package com.callaria.gtlog

import android.content.Context
import android.util.Log
import com.callaria.gtlog.lib.LogFileUtil
import com.callaria.gtlog.lib.Logan
import com.valravia.xg.push.model.BJPushMessage
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's file log: lines go to one file a day (see [Logan]) once [init] has run with the switch
 * open; in debug they also go to logcat. Uploads and server-asked collection go through
 * [SalvageManager].
 */
object GTLog {
    private const val TAG = "GTLog"

    /** Level of [w] with a level: 1 marks an error line, any other value a plain one. */
    private const val LEVEL_ERROR = 1

    private const val ERROR_NO_FILE = -1
    private const val ERROR_NO_SERVER = -2

    interface CheckCallback {
        fun onResult(needUpload: Boolean)
    }

    private var config: GTLogConfig? = null
    private var open = false
    private var salvageManager: SalvageManager? = null

    /** Held here because ProcessLifecycle keeps its listeners weakly. */
    private val flushOnBackground = object : ProcessLifecycle.AppEnterBackgroundListener {
        override fun onEnterBackground() {
            flush()
        }
    }

    fun init(context: Context, open: Boolean, config: GTLogConfig) {
        this.config = config
        this.open = open
        if (!open) {
            return
        }
        val path = config.path ?: context.filesDir.absolutePath
        Logan.init(path, config.keepDays, config.maxSizeMB)
        salvageManager = SalvageManager(config)
        ProcessLifecycle.getInstance(context).addAppEnterBackgroundListener(flushOnBackground)
    }

    fun setUserId(userId: String?) {
        val logConfig = config ?: return
        logConfig.unionId = userId
        salvageManager?.saveUserInfo(logConfig)
    }

    fun d(tag: String?, msg: String?, vararg args: Any?) {
        write("D", tag, format(msg, args))
    }

    fun e(tag: String?, msg: String?, vararg args: Any?) {
        write("E", tag, format(msg, args))
    }

    fun w(tag: String?, msg: String?, vararg args: Any?) {
        write("W", tag, format(msg, args))
    }

    fun w(level: Int, tag: String?, msg: String?, vararg args: Any?) {
        write(if (level == LEVEL_ERROR) "E" else "W", tag, format(msg, args))
    }

    fun exception(tag: String?, throwable: Throwable?) {
        val trace = StringWriter()
        throwable?.printStackTrace(PrintWriter(trace))
        write("E", tag, trace.toString())
    }

    fun onEvent(type: LogType, msg: String?) {
        write("I", type.name, msg)
    }

    fun flush() {
        Logan.flush()
    }

    /** Uploads the files of today and the params.days days before it. */
    fun upload(params: UploadParams) {
        val now = System.currentTimeMillis()
        for (i in 0..params.days) {
            uploadLogWithDate(LogFileUtil.getDayStr(now - i * LogFileUtil.ONE_DAY_MILLS), params)
        }
    }

    /**
     * Uploads the file of one day (named as [LogFileUtil.getDayStr]); the callback hears the result
     * exactly once. There is no upload server address here, so a found file fails to upload.
     */
    fun uploadLogWithDate(date: String, params: UploadParams) {
        flush()
        if (Logan.getFile(date) == null) {
            params.callback?.onFailure(ERROR_NO_FILE, "no log file of $date")
        } else {
            params.callback?.onFailure(ERROR_NO_SERVER, "no upload server address")
        }
    }

    /** Asks the server whether it wants this device's logs; not asked before init. */
    fun uploadLogIfNeeded(callback: ((Boolean) -> Unit)?) {
        val manager = salvageManager
        if (manager == null) {
            callback?.invoke(false)
            return
        }
        manager.uploadLogIfNeeded(object : CheckCallback {
            override fun onResult(needUpload: Boolean) {
                callback?.invoke(needUpload)
            }
        })
    }

    /** True when the message was a log request and was taken care of. */
    fun handlePushMessage(message: BJPushMessage?): Boolean =
        salvageManager?.handlePushMessage(message) ?: false

    private fun format(msg: String?, args: Array<out Any?>): String? {
        if (msg == null || args.isEmpty()) {
            return msg
        }
        return try {
            String.format(msg, *args)
        } catch (e: Exception) {
            msg + " " + args.joinToString()
        }
    }

    /** Deletes the stored log files (and the lines not yet written). */
    fun clearLogs() {
        Logan.clear()
    }

    private fun write(level: String, tag: String?, msg: String?) {
        val logConfig = config ?: return
        if (logConfig.isDebug) {
            Log.d(tag ?: TAG, msg ?: "null")
        }
        if (!open) {
            return
        }
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        Logan.w("$time $level/${tag ?: TAG} [${Thread.currentThread().name}] $msg")
    }
}
