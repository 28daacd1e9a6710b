/*
 * Collects log files for a range of days and hands each file to a POST request that runs on a
 * single background thread. upload first flushes GTLog and works out today's local midnight. For
 * today and each earlier day requested, it asks getLogFilesOfDay for that day's files and passes
 * every file found to uploadFile. uploadFile builds the request from getHeaders and from
 * getRequestBody, whose body streams the file in chunks.
 */
package com.callaria.gtlog

import android.annotation.SuppressLint
import android.util.Log
import com.callaria.gtlog.lib.LogFileUtil
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Source
import okio.source
import java.io.File
import java.util.Calendar
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Deprecated 日志上传
 */
@Deprecated(message = "废弃", replaceWith = ReplaceWith("GTLog.upload()"))
object Uploader {

    /**
     * One worker thread serves every upload, so queued files are sent one at a time in the order
     * they were submitted, even across separate upload calls.
     */
    private val DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor()

    private val executor: Executor = DEFAULT_EXECUTOR

    /**
     * 获取请求头
     */
    @SuppressLint("SimpleDateFormat")
    internal fun getHeaders(
        dayTime: Long,
        source: UploadSource,
        token: String?,
        gtLogConfig: GTLogConfig,
    ): Headers {
        val metaData = mutableMapOf<String, String>()

        return metaData.toHeaders()
    }

    /**
     * Checks two candidate files for the day: one named by the raw millisecond timestamp and one
     * named by LogFileUtil.getDayStr of it. Returns the ones that exist, or null when neither
     * exists.
     */
    private fun getLogFilesOfDay(logFileDayTime: Long): List<File>? {
        val files = mutableListOf<File>()

        val srcFile = File("", logFileDayTime.toString())
        if (srcFile.exists()) {
            files.add(srcFile)
        }

        val sdcardFile = File("", LogFileUtil.getDayStr(logFileDayTime))
        if (sdcardFile.exists()) {
            files.add(sdcardFile)
        }

        return if (files.size == 0) null else files
    }

    internal fun getRequestBody(file: File): RequestBody {
        return object : RequestBody() {
            override fun contentLength() = file.length()

            override fun contentType() = "binary/octet-stream".toMediaTypeOrNull()

            /**
             * Copies the file in chunks of up to 32000 bytes, flushing after each chunk. Any
             * exception is printed and then rethrown, and the file is closed when copying ends.
             */
            override fun writeTo(sink: BufferedSink) {
                var source: Source? = null
                try {
                    source = file.source()
                    // The buffer is reused across reads. Each read moves at most 32000 bytes into
                    // it and sink.write takes exactly that many back out, so the buffer is empty
                    // again before the next read.
                    val buffer = okio.Buffer()
                    contentLength()
                    while (true) {
                        val read = source.read(buffer, 32000L)
                        if (read == -1L) {
                            break
                        }
                        sink.write(buffer, read)
                        sink.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                } finally {
                    source?.close()
                }
            }
        }
    }

    /**
     * 多文件上传
     */
    private fun uploadFile(
        dayTime: Long,
        file: File,
        source: UploadSource,
        token: String?,
        gtLogConfig: GTLogConfig,
    ) {
        val url = ""
        if (url.isBlank()) {
            return
        }

        // The block runs later on the executor thread with a fresh OkHttpClient for each file. Any
        // exception is printed and dropped, so upload never learns whether a file was sent.
        executor.execute {
            val client = OkHttpClient()

            val headers = this.getHeaders(
                dayTime,
                source,
                token,
                gtLogConfig
            )
            val bodyRequest = this.getRequestBody(file)
            val request = Request.Builder()
                .url(url)
                .headers(headers)
                .post(bodyRequest)
                .build()

            try {
                val response = client.newCall(request).execute()
                val body = response.body
                Log.d("GTLog", body?.string())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 执行上传，全异步
     */
    fun upload(source: UploadSource, params: Map<String, String?>?, gtLogConfig: GTLogConfig?) {
        if (gtLogConfig == null) {
            return
        }

        GTLog.flush()

        var days = 0
        var token: String? = null
        // A missing or blank days value means today only. A non-numeric value makes toInt throw
        // NumberFormatException out of upload.
        params?.let {
            //默认0，只上传今天
            days = params["days"]?.takeIf { it.isNotBlank() }?.toInt() ?: 0
            //一次性上传token
            token = it["token"]
        }

        //push上传且没有token时，使用"-1"
        val newToken = if (source == UploadSource.PUSH && token == null) "-1" else token

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Clearing and then setting only year, month and day leaves the time fields at zero, so
        // the calendar holds the start of today.
        calendar.clear()
        calendar[year, month] = day

        // The range is inclusive, so days = 2 covers three days. i = 1 subtracts 86400000 ms and i
        // = 2 subtracts 172800000 ms.
        for (i in 0..days) {
            val logFileDayTime = calendar.timeInMillis - i * 86400000L
            val logFilesOfDay = getLogFilesOfDay(logFileDayTime)
            // forEach returns Unit, so the elvis branch runs only when getLogFilesOfDay returned
            // null, meaning no file exists for that day.
            logFilesOfDay?.forEach {
                uploadFile(logFileDayTime, it, source, newToken, gtLogConfig)
            } ?: Log.e("GTLog", "can't find file $i days before")
        }
    }
}
