/*
 * Records a per-course video playback log to a local text file and later uploads it through
 * OssManager. init reads the openVideoLog switch, forwards player log messages to logInfo, and
 * opens the file on an IO coroutine. Entries logged before the header is written wait in
 * pendingLogs; later calls drain that queue under writeMutex. uploadAndCleanup waits for the init
 * job, then writes the remaining entries and a footer, closes the writer, uploads the file and
 * deletes it on success. It then resets the session state so init can run again, and one shared
 * instance holds all of this state.
 */
package com.ixtavan.syrabex.course.ui.living.logger

import android.content.Context
import android.os.Build
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.ConfigData
import com.ixtavan.oss.OssManager
import com.ixtavan.user.UserConstants
import com.framework.syrabex.ttplayer.ILogger
import com.framework.syrabex.ttplayer.TTPlayerApi
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class VideoLogManager private constructor() {

    companion object {
        /**
         * Created lazily under a lock, so every caller shares one manager and with it one file,
         * queue and set of flags.
         */
        val instance: VideoLogManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoLogManager()
        }


        private const val TAG = "VideoLogManager"
        private const val LOG_DIR = "video_logs"
        private const val LOG_FILE_PREFIX = "video_log_"
        private const val LOG_FILE_EXTENSION = ".txt"
    }

    /**
     * SupervisorJob keeps one failed launch (init, a drain or an upload) from cancelling the
     * scope's other coroutines; all file and network work runs on Dispatchers.IO.
     */
    private val logScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set from openVideoLog at init and checked first in log(); it is cleared again if opening the
     * file fails.
     */
    private val isEnabled = AtomicBoolean(false)
    /**
     * Turns true only once the header is written, and until then log() only queues; cleanup resets
     * it to false.
     */
    private val isInitialized = AtomicBoolean(false)

    private var logFile: File? = null
    private var logWriter: BufferedWriter? = null
    private var courseId: String? = null
    /**
     * Epoch millis when init ran; each entry's +ms offset and the footer's duration are measured
     * from it.
     */
    private var sessionStartTime: Long = 0L

    /**
     * Shared by all callers of log(); entries leave it only through writePendingLogs, so the order
     * they were offered is the order they appear in the file.
     */
    private val pendingLogs = ConcurrentLinkedQueue<LogEntry>()
    /**
     * Serialises queue drains, the footer and the writer close, so lines from concurrent launches
     * don't interleave and nothing is written after the close.
     */
    private val writeMutex = Mutex()
    /**
     * Kept so uploadAndCleanup can join an init that is still opening the file.
     */
    @Volatile
    private var initJob: Job? = null

    private data class LogEntry(
        val timestamp: Long,
        val tag: String,
        val message: String,
        val level: String
    )


    /**
     * Resets the session so a later init passes its already-initialized check; errors while
     * closing are only logged, and isEnabled is left as it is.
     */
    private fun cleanup() {
        try {
            logWriter?.close()
        } catch (e: Exception) {
            XLog.e(TAG, "Error closing log writer")
        }
        logWriter = null
        logFile = null
        isInitialized.set(false)
        courseId = null
        sessionStartTime = 0L
    }




    /**
     * Builds the remote key as video_logs/<userId>/<fileName> from the current user's id and the
     * local file name.
     */
    private fun generateOssPath(fileName: String): String {
        val userId = UserConstants.userInfo.userId
        return "$LOG_DIR/$userId/$fileName"
    }

    /**
     * Falls back to "unknown" when the package lookup throws or versionName is null.
     */
    private fun getAppVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * Closing block with the end time and session length in whole seconds by integer division,
     * e.g. 125400 ms gives 125s; returns silently if the writer is already gone.
     */
    private fun writeFooterInternal() {
        try {
            val writer = logWriter ?: return

            writer.newLine()
            writer.write("=".repeat(80))
            writer.newLine()
            writer.write("Session End: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())}")
            writer.newLine()
            writer.write("Session Duration: ${(System.currentTimeMillis() - sessionStartTime) / 1000}s")
            writer.newLine()
            writer.write("=".repeat(80))
            writer.newLine()
            writer.flush()
        } catch (e: Exception) {
            XLog.e(TAG, "Failed to write footer")
        }
    }
    /**
     * The courseId parameter shadows the field, and a null id prints N/A; the flush puts the
     * header on disk before any entry is written.
     */
    private fun writeHeader(context: Context, courseId: String?) {
        try {
            val writer = logWriter ?: return

            writer.write("=".repeat(80))
            writer.newLine()
            writer.write("Video Log Session")
            writer.newLine()
            writer.write("=".repeat(80))
            writer.newLine()
            writer.write("Course ID: ${courseId ?: "N/A"}")
            writer.newLine()
            writer.write("Session Start: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())}")
            writer.newLine()
            writer.write("Device Model: ${Build.MODEL}")
            writer.newLine()
            writer.write("Android Version: ${Build.VERSION.RELEASE}")
            writer.newLine()
            writer.write("App Version: ${getAppVersion(context)}")
            writer.newLine()
            writer.write("=".repeat(80))
            writer.newLine()
            writer.newLine()

            writer.flush()
        } catch (e: Exception) {
            XLog.e(TAG, "Failed to write header")
        }
    }

    /**
     * Formats one line as [time] [+offset ms] [level] [tag] message, e.g. an entry 1500 ms after
     * init shows [+1500ms]; each line is flushed as soon as it is written.
     */
    private fun writeLogEntryInternal(entry: LogEntry) {
        try {
            val timeStr =
                SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date(entry.timestamp))
            val relativeTime = entry.timestamp - sessionStartTime
            val logLine =
                "[$timeStr] [+${relativeTime}ms] [${entry.level}] [${entry.tag}] ${entry.message}"

            logWriter?.apply {
                write(logLine)
                newLine()
                flush()
            }
        } catch (e: Exception) {
            XLog.e(TAG, "Failed to write log entry")
        }
    }

    /**
     * Takes no lock itself; every caller holds writeMutex.
     */
    private suspend fun writePendingLogs() {
        while (pendingLogs.isNotEmpty()) {
            // The break covers a null poll rather than relying on the isNotEmpty check alone.
            val entry = pendingLogs.poll() ?: break
            writeLogEntryInternal(entry)
        }
    }
    /**
     * Deletes, on an IO coroutine, each file in the log folder last modified before the cutoff;
     * with the default of 7 days the cutoff is 604,800,000 ms back. It takes no lock, and failures
     * are only logged.
     */
    fun cleanOldLogs(context: Context, daysToKeep: Int = 7) {
        logScope.launch {
            try {
                val logDir = File(context.filesDir, LOG_DIR)
                if (!logDir.exists()) return@launch

                // The final 1000L multiplier makes the product a Long before it is subtracted from
                // the current time.
                val cutoffTime = System.currentTimeMillis() - (daysToKeep * 24 * 60 * 60 * 1000L)
                var deletedCount = 0

                // listFiles returns null if the folder can't be listed, and then nothing is
                // deleted.
                logDir.listFiles()?.forEach { file ->
                    if (file.lastModified() < cutoffTime) {
                        if (file.delete()) {
                            deletedCount++
                        }
                    }
                }

                if (deletedCount > 0) {
                    XLog.i(TAG, "Cleaned $deletedCount old log files")
                }
            } catch (e: Exception) {
                XLog.e(TAG, "Error cleaning old logs")
            }
        }
    }

    /**
     * Initialize video logging with config data
     */
    fun init(context: Context, configData: ConfigData?, courseId: String?) {
        // An init while a session is open is ignored; only cleanup, reached from uploadAndCleanup
        // or a failed init, clears this flag.
        if (isInitialized.get()) {
            XLog.w(TAG, "VideoLogManager already initialized")
            return
        }

        this.courseId = courseId
        this.sessionStartTime = System.currentTimeMillis()

        // Check if logging is enabled
        val enabled = configData?.openVideoLog == 1
        // Only the exact value 1 enables logging; a null configData or any other value leaves it
        // off.
        isEnabled.set(enabled)

        if (!enabled) {
            XLog.i(TAG, "Video logging is disabled (openVideoLog=${configData?.openVideoLog})")
            return
        }
        // Each message from the player's logger is passed to logInfo under the TTVideoEngineLog
        // tag, so it takes the same queued path as app entries.
        TTPlayerApi.openLog(object : ILogger {
            override fun onLog(message: String) {
                logInfo("TTVideoEngineLog", message)
            }

        })

        // Initialize log file
        initJob = logScope.launch {
            try {
                val logDir = File(context.filesDir, LOG_DIR)
                if (!logDir.exists()) {
                    logDir.mkdirs()
                }

                val dateStr = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                // The name joins the local start time and the course id, using unknown for a null
                // id; the FileWriter opens in append mode, so reusing a name appends to the
                // existing file.
                val fileName = "${LOG_FILE_PREFIX}${dateStr}_course_${courseId ?: "unknown"}${LOG_FILE_EXTENSION}"

                logFile = File(logDir, fileName)
                logWriter = BufferedWriter(FileWriter(logFile, true))

                // Write session header
                writeHeader(context, courseId)

                // Set only after the header is written, so log() keeps queuing until the file is
                // ready and drains the queue itself afterwards.
                isInitialized.set(true)
                // Write every entry queued before the flag was set
                writeMutex.withLock {
                    writePendingLogs()
                }
                XLog.i(TAG, "VideoLogManager initialized successfully. Log file: ${logFile?.absolutePath}")
            } catch (e: Exception) {
                XLog.e(TAG, "Failed to initialize VideoLogManager")
                // Switching logging off makes later log() calls return early instead of filling a
                // queue that nothing will drain.
                isEnabled.set(false)
                cleanup()
            }
        }
    }

    /**
     * Log a message with tag and timestamp
     */
    fun log(tag: String, message: String, level: String = "INFO") {
        // When disabled, nothing is queued or written.
        if (!isEnabled.get()) return

        val entry = LogEntry(
            timestamp = System.currentTimeMillis(),
            tag = tag,
            message = message,
            level = level
        )

        // Every entry goes through the queue, so entries are written in order and before the footer.
        pendingLogs.offer(entry)
        if (!isInitialized.get()) {
            // Stays queued until init has written the header
            return
        }

        // Each call launches its own drain; the first to get the mutex writes every queued entry,
        // so later drains may find the queue empty.
        logScope.launch {
            writeMutex.withLock {
                writePendingLogs()
            }
        }
    }

    /**
     * Log an error
     */
    fun logError(tag: String, message: String, throwable: Throwable? = null) {
        // With a throwable, its message and full stack trace are appended on following lines, so
        // one entry can span several lines of the file.
        val fullMessage = if (throwable != null) {
            "$message: ${throwable.message}\n${throwable.stackTraceToString()}"
        } else {
            message
        }
        log(tag, fullMessage, "ERROR")
    }

    /**
     * Log info level message
     */
    fun logInfo(tag: String, message: String) {
        log(tag, message, "INFO")
    }

    /**
     * Log warning level message
     */
    fun logWarn(tag: String, message: String) {
        log(tag, message, "WARN")
    }

    /**
     * Upload log file to OSS and cleanup
     */
    fun uploadAndCleanup(onComplete: ((Boolean) -> Unit)? = null) {
        // Player logging is switched off before any check, so it stops even when nothing is
        // uploaded.
        TTPlayerApi.closeLog()
        // Reports false at once, on the calling thread, when logging is off, or when the header is
        // not written and init is not still running.
        if (!isEnabled.get() || (!isInitialized.get() && initJob?.isActive != true)) {
            onComplete?.invoke(false)
            return
        }

        logScope.launch {
            try {
                // Let a still-running init finish opening the file first
                initJob?.join()

                writeMutex.withLock {
                    // Write queued entries and the footer before closing
                    writePendingLogs()
                    writeFooterInternal()

                    // Close writer
                    logWriter?.close()
                    logWriter = null
                }

                // Read after the lock is released; a null or missing file reports false on the
                // main thread.
                val currentLogFile = logFile
                if (currentLogFile == null || !currentLogFile.exists()) {
                    XLog.w(TAG, "Log file does not exist, skipping upload")
                    withContext(Dispatchers.Main) {
                        onComplete?.invoke(false)
                    }
                    return@launch
                }

                // Upload to OSS
                val ossPath = generateOssPath(currentLogFile.name)
                XLog.i(TAG, "Uploading log file to OSS: https://log-bucket.example/$ossPath")

                // The result arrives through the callback; apart from the early return above,
                // onComplete is invoked on Dispatchers.Main.
                OssManager.instance.uploadToOss(
                    ossPath,
                    currentLogFile.absolutePath,
                    object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                            XLog.i(TAG, "Log file uploaded successfully: $ossPath")

                            // Delete local file after successful upload
                            logScope.launch {
                                try {
                                    // The local file is removed only after a successful upload;
                                    // after a failure it stays in the log folder, where
                                    // cleanOldLogs can remove it later.
                                    currentLogFile.delete()
                                    XLog.i(TAG, "Local log file deleted: ${currentLogFile.absolutePath}")
                                } catch (e: Exception) {
                                    XLog.e(TAG, "Failed to delete local log file")
                                }

                                withContext(Dispatchers.Main) {
                                    onComplete?.invoke(true)
                                }
                            }
                        }

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            XLog.e(TAG, "Failed to upload log file: ${clientException?.message ?: serviceException?.message}")

                            logScope.launch {
                                withContext(Dispatchers.Main) {
                                    onComplete?.invoke(false)
                                }
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                XLog.e(TAG, "Error during upload and cleanup")
                withContext(Dispatchers.Main) {
                    onComplete?.invoke(false)
                }
            } finally {
                // Runs when this coroutine ends, which can be before the upload callback fires;
                // the callback works only from its captured currentLogFile and ossPath, not from
                // the fields cleared here.
                cleanup()
            }
        }
    }
}
