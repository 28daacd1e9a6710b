/*
 * Routes log messages to Android logcat and to Logan's file log, and uploads those files on
 * request. State lives in the singleton's fields. init stores the context, the build flag and the
 * identity values, and openFileLog then uses that context and flag to configure Logan, so init
 * must run first. Each level method writes to logcat only after openLog and writes to Logan while
 * mOpenFileLog is set, tagging the entry with a level code from 1 to 5. uploadFile sends each
 * stored file through Logan.s and reports the outcome through an optional callback and an EventBus
 * event.
 */
package com.ixtavan.common_library.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import java.io.File
import java.sql.Timestamp
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

object XLog {

    private const val TAG = "syrabex"

    /**
     * Logcat output stays off until openLog; nothing here sets it back to false.
     */
    private var mOpenLog = false

    /**
     * Starts true, so the level methods call Logan even before openFileLog has configured it; each
     * such call is wrapped in a try block that only prints the failure.
     */
    private var mOpenFileLog = true // 是否打开文件日志

    private var mBuildDebug = false

    /**
     * The upload target passed to Logan.s for every file; it is private and nothing in this object
     * reassigns it.
     */
    private var mUploadUrl = "https://log.example/logan/upload.json"
    private var mAppId = ""
    private var mDeviceId = ""
    private var mAppVersion = ""
    /**
     * Public, and also set by init and setUserId; uploadFile reads it at send time, so a change
     * applies to later uploads.
     */
    var mUserId = ""
    private var mBuildVersion = ""
    private var mContext: Context? = null

    private val mHandler = Handler(Looper.getMainLooper())//主线程的handler

    fun init(context: Context, isBuildDebug: Boolean, appId: String, userId: String, deviceId: String, buildVersion: String, appVersion: String) {
        mContext = context
        mBuildDebug = isBuildDebug
        mAppId = appId
        mUserId = userId
        mDeviceId = deviceId
        mBuildVersion = buildVersion
        mAppVersion = appVersion
    }

    fun openLog() {
        mOpenLog = true
    }

    fun openFileLog(logCacheDays: Int) {
        mOpenFileLog = true
        val file = File(mContext?.filesDir?.absolutePath + File.separator + "logan")
        if (!file.exists()) {
            file.mkdirs()
        }
        // Logan is configured only when init has stored a context with a non-empty files directory
        // path; otherwise this call just sets the flag.
        if (!mContext?.filesDir?.absolutePath.isNullOrEmpty()) {
            // Zero maps to 7 days; any other value, negative ones included, passes through
            // unchanged, e.g. 3 keeps 3.
            val days = if (logCacheDays == 0) 7 else logCacheDays
            val config = LoganConfig.Builder()
                    .setCachePath(mContext?.filesDir?.absolutePath)
                    .setPath(file.absolutePath)
                    .setEncryptKey16("0123456789012345".toByteArray())
                    .setEncryptIV16("0123456789012345".toByteArray())
                    .setDay(days)
                    .setMaxFile(10)
                    .build()
            Logan.init(config)
            Logan.setDebug(mBuildDebug)
        }
    }


    /**
     * debug级别的日志
     */
    fun d(content: String) {
        d(TAG, content)
    }

    /**
     * verbose级别的日志
     */
    fun v(content: String) {
        v(TAG, content)
    }

    /**
     * info级别的日志
     */
    fun i(content: String) {
        i(TAG, content)
    }

    /**
     * warn级别的日志
     */
    fun w(content: String) {
        w(TAG, content)
    }

    /**
     * error级别的日志
     */
    fun e(content: String) {
        e(TAG, content)
    }

    @JvmStatic
    fun d(tag: String, content: String) {
        if (mOpenLog) {
            Log.d(tag, content)
        }
        if (mOpenFileLog) {
            try {
                val time = Timestamp(System.currentTimeMillis())
                // The second argument is the level code stored with the entry: v is 1, d 2, i 3, w
                // 4 and e 5. The text carries the tag and a java.sql.Timestamp, rendered as
                // yyyy-mm-dd hh:mm:ss plus fractional seconds.
                Logan.w("TAG: $tag, t:$time, content: $content", 2)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun v(tag: String, content: String) {
        if (mOpenLog) {
            Log.v(tag, content)
        }
        if (mOpenFileLog) {
            try {
                val time = Timestamp(System.currentTimeMillis())
                Logan.w("TAG: $tag, t:$time, content: $content", 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun i(tag: String, content: String) {
        if (mOpenLog) {
            Log.i(tag, content)
        }
        if (mOpenFileLog) {
            try {
                val time = Timestamp(System.currentTimeMillis())
                Logan.w("TAG: $tag, t:$time, content: $content", 3)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun w(tag: String, content: String) {
        if (mOpenLog) {
            Log.w(tag, content)
        }
        if (mOpenFileLog) {
            try {
                val time = Timestamp(System.currentTimeMillis())
                Logan.w("TAG: $tag, t:$time, content: $content", 4)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun e(tag: String, content: String) {
        if (mOpenLog) {
            Log.e(tag, content)
        }
        if (mOpenFileLog) {
            try {
                val time = Timestamp(System.currentTimeMillis())
                Logan.w("TAG: $tag, t:$time, content: $content", 5)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** As e(tag, content), with the throwable's stack trace appended to the content. */
    fun e(tag: String, content: String, throwable: Throwable?) {
        e(tag, if (throwable == null) content else content + "\n" + Log.getStackTraceString(throwable))
    }

    private var mSendLogCallback: XLogCallBack? = null

    /**
     * Told when uploadFile starts a send and when each send ends.
     */
    fun setSendLogCallback(callback: XLogCallBack?) {
        mSendLogCallback = callback
    }

    fun setUserId(userId: String) {
        mUserId = userId
    }

    /**
     * Does nothing unless file logging is on. A null file list sends nothing and posts no event,
     * while an exception thrown while listing or starting sends posts UPLOAD_LOG_EVENT(-1).
     */
    fun uploadFile() {
        if (mOpenFileLog) {
            try {
                val allFileInfo = Logan.getAllFilesInfo()
                allFileInfo?.let {
                    for (date in it) {
                        // startSend fires once per file key, before its send, so three keys give
                        // three starts and, as the sends finish, three onSendCompleted calls.
                        mSendLogCallback?.startSend()
                        Logan.s(mUploadUrl, date.key, mAppId, mUserId, mDeviceId, mBuildVersion, mAppVersion)
                        { statusCode, data ->
                            mSendLogCallback?.onSendCompleted(statusCode, data)
                            try {

                                // This goes straight to Log.i, so it reaches logcat even if
                                // openLog was never called.
                                Log.i(TAG, "statusCode: $statusCode , data: $data")

                                // Success posts code 0 rather than 200. A failure posts the HTTP
                                // status, plus the response body decoded as UTF-8 text when one
                                // was returned.
                                if (statusCode == 200) {
                                    EventBus.getDefault().post(UPLOAD_LOG_EVENT(0))
                                } else {
                                    if (data != null) {
                                        EventBus.getDefault().post(UPLOAD_LOG_EVENT(statusCode, String(data)))
                                    } else {
                                        EventBus.getDefault().post(UPLOAD_LOG_EVENT(statusCode))
                                    }
                                }

                            } catch (e: Exception) {
                                Log.i(TAG, "e -> ${e.message}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                EventBus.getDefault().post(UPLOAD_LOG_EVENT(-1))
            }
        }
    }
}
