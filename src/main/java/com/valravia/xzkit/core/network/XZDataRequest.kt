/*
 * Builds and runs HTTP requests over OkHttp, then turns each response into an XZResponse that
 * holds a JSON tree, text, bytes, a saved file or a parsed model. The Builder gathers URL,
 * headers, tag, body and progress callbacks, and every response method calls build() first, logs
 * the request and checks the network monitor before it enqueues or executes the call. Asynchronous
 * results pass through an XZResultCallback subclass: buildResult turns the OkHttp response into an
 * XZResult, and onResultBack logs it and hands it to the caller through runOnCallbackThread.
 * XZDataRequest wraps the single Call so callers can cancel it and read its URL, tag and headers.
 */
package com.valravia.xzkit.core.network

import android.os.Handler
import android.os.Looper
import com.valravia.xzkit.core.file.XZFileManager
import com.valravia.xzkit.core.file.rename
import com.valravia.xzkit.core.json.XZJson
import com.valravia.xzkit.core.service.XZError
import com.valravia.xzkit.extensions.kotlinstdlib.isMainThread
import com.google.gson.JsonParser
import com.lantelor.base.log.XZLog
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly
import okio.Buffer
import okio.Sink
import okio.Source
import okio.sink
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.net.URL
import java.util.Locale
import kotlin.reflect.KClass

/**
 * The constructor is private, so instances come only from Builder.build(), and each one owns
 * exactly one OkHttp Call.
 */
open class XZDataRequest private constructor(
    internal val call: Call
) : XZRequest {

    /**
     * build() sets this only when the Builder got a download callback, and wraps it so it runs on
     * the thread chosen by callbackOnMainThread.
     */
    internal var downloadProgress: ((Long, Long) -> Unit)? = null

    /**
     * Skips the cancel when the call is already canceled, so calling this twice does nothing more.
     */
    override fun cancel() {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }

    override fun isCanceled() = call.isCanceled()

    override fun isExecuted() = call.isExecuted()

    override fun tag(): Any? = call.request().tag()

    override val url: String
        get() = call.request().url.toString()

    /**
     * Built once, on first access, from the request's headers; names are lowercased with
     * Locale.US, so a repeated header name keeps only its last value.
     */
    override val headers: Map<String, String> by lazy {
        val requestHeaders = call.request().headers
        val numberOfHeaders = requestHeaders.size
        val map = mutableMapOf<String, String>()
        for (i in 0 until numberOfHeaders) {
            val keyForHeader = requestHeaders.name(i).lowercase(Locale.US)
            map[keyForHeader] = requestHeaders.value(i)
        }
        map
    }

    /**
     * The lookup matches the lowercased keys exactly, so callers must pass the name in lowercase;
     * for example, "Content-Type" finds nothing, but "content-type" finds the value.
     */
    override fun header(name: String): String? = headers[name]

    override fun toString(): String = call.toString()

    open class Builder internal constructor(
        private val url: URL,
        private val client: OkHttpClient
    ) {

        // Each setter writes to this builder at once, but the POST body is applied only in
        // build(), after every other setter has run.
        private val okhttpBuilder = Request.Builder().url(url)
        // Only the last post(...) call counts, because each overload replaces this field.
        private var body: RequestBody? = null
        private var downloadProgress: ((Long, Long) -> Unit)? = null
        private var uploadProgress: ((Long, Long) -> Unit)? = null

        // Set by callbackOnMainThread(); when false, callbacks run on whatever thread produced the
        // result.
        private var callbackOnMainThread = false

        // Lazy, so a main-looper Handler is only created the first time a callback has to be moved
        // to the main thread.
        private val handler: Handler by lazy {
            Handler(Looper.getMainLooper())
        }

        // Because the body is applied here, a get() call made after post(...) still ends as a
        // POST; without a body, the method stays whatever okhttpBuilder holds.
        private fun build(): XZDataRequest {
            val uploadProgress = uploadProgress
            val downloadProgress = downloadProgress
            val bodyObj = body
            if (bodyObj != null) {
                if (uploadProgress == null) {
                    okhttpBuilder.post(bodyObj)
                } else {
                    // The upload callback is wrapped in XZProgressRequestBody, and each report it
                    // makes, (totalBytesDone, contentLength), is sent through runOnCallbackThread.
                    okhttpBuilder.post(
                        XZProgressRequestBody(bodyObj) { totalBytesDone, contentLength ->
                            runOnCallbackThread { uploadProgress(totalBytesDone, contentLength) }
                        }
                    )
                }
            }
            val okhttpRequest = okhttpBuilder.build()
            // Each call to build() makes a new Call from the same okhttpBuilder, so calling two
            // response methods on one Builder sends two requests.
            val call = client.newCall(okhttpRequest)
            val dataRequest = XZDataRequest(call)
            if (downloadProgress != null) {
                dataRequest.downloadProgress = { totalBytesDone, contentLength ->
                    runOnCallbackThread { downloadProgress(totalBytesDone, contentLength) }
                }
            }
            return dataRequest
        }

        // Only the DISCONNECTED status stops a request; any other monitor status lets it go ahead.
        private fun isNoNetwork(): Boolean =
            XZNetworkMonitor.instance.status is XZNetworkMonitor.Status.DISCONNECTED

        private fun logRequest(request: XZDataRequest) {
            XZLog.d(tag = "XZDataRequest") {
                """
                |发起请求>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
                |${request.debugString()}
                """.trimMargin()
            }
        }

        // bodyString is passed in separately, because the response methods read the OkHttp body
        // themselves and the body can be consumed only once.
        private fun <V, E : Exception> logResponse(response: XZResponse<V, E>, bodyString: String) {
            XZLog.d(tag = "XZDataRequest") {
                """
                |请求结束<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
                |${response.debugString(bodyString)}
                """.trimMargin()
            }
        }

        // Builds a failed response with XZNoNetworkException and no OkHttp response, logs it with
        // an empty body and delivers it without enqueuing the call.
        private fun <T> responseNoNetwork(
            request: XZDataRequest,
            responseBlock: ((XZResponse<T, Exception>) -> Unit)?
        ) {
            val error = XZNoNetworkException()
            val response = XZResponse<T, Exception>(
                Failure(error),
                request,
                null
            )
            logResponse(response, "")
            runOnCallbackThread { responseBlock?.invoke(response) }
        }

        // The callback is posted to the main looper only when main-thread delivery was requested
        // and the current thread is not the main thread; in every other case it runs inline, at
        // once.
        private fun runOnCallbackThread(block: () -> Unit) {
            if (callbackOnMainThread && !Thread.currentThread().isMainThread) {
                handler.post { block() }
            } else {
                block()
            }
        }

        // Copies the source in chunks of at most 16 × 1024 = 16384 bytes until read returns -1,
        // writing exactly readCount bytes each time. Errors are logged and rethrown, the sink is
        // always closed, and the source is left open.
        private fun writeSourseToFile(source: Source, file: File) {
            var sink: Sink? = null
            try {
                sink = file.sink()
                val buffer = Buffer()
                while (true) {
                    val readCount = source.read(buffer, 16 * 1024L)
                    if (readCount == -1L) {
                        break
                    }
                    sink.write(buffer, readCount)
                }
                sink.flush()
            } catch (e: Exception) {
                XZLog.e(tag = "XZDataRequest", e)
                throw e
            } finally {
                sink?.closeQuietly()
            }
        }

        fun callbackOnMainThread(): Builder {
            callbackOnMainThread = true
            return this
        }

        // okhttpBuilder's own GET applies only while no body is set; see build().
        open fun get(): Builder {
            okhttpBuilder.get()
            return this
        }

        open fun post(json: String): Builder {
            // The media type is fixed to application/json, and the string is sent as given,
            // without any check.
            val mediaType = "application/json".toMediaTypeOrNull()
            this.body = json.toRequestBody(mediaType)
            return this
        }

        open fun post(
            parameters: Map<String, Any?>?,
            encoding: XZParameterEncoding = XZParameterEncoding.JSON
        ): Builder {
            when (encoding) {
                // Each value is converted with toString(), so a null value is sent as the text
                // "null", and a null map gives an empty form.
                XZParameterEncoding.URLENCODED -> {
                    val formBody = FormBody.Builder()
                    parameters?.forEach {
                        formBody.add(it.key, it.value.toString())
                    }
                    this.body = formBody.build()
                }
                XZParameterEncoding.JSON -> {
                    body = XZJsonBody(parameters)
                }
            }

            return this
        }

        open fun post(file: File): Builder {
            // No media type is passed, so the body carries no Content-Type of its own.
            this.body = file.asRequestBody()
            return this
        }

        open fun post(file: File, parameters: Map<String, Any?>?): Builder {
            val multipartBodyBuilder = MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
            // The file always goes in a part named "file" and uses the file's own name as the
            // filename; the other parameters follow as text parts.
            multipartBodyBuilder.addFormDataPart("file", file.name, file.asRequestBody())

            parameters?.forEach {
                // As with the form encoding, a null value becomes the text "null".
                multipartBodyBuilder.addFormDataPart(it.key, it.value.toString())
            }
            this.body = multipartBodyBuilder.build()
            return this
        }

        open fun post(byteArray: ByteArray): Builder {
            this.body = byteArray.toRequestBody()
            return this
        }

        open fun downloadProgress(block: (Long, Long) -> Unit): Builder {
            this.downloadProgress = block
            return this
        }

        open fun uploadProgress(block: (Long, Long) -> Unit): Builder {
            this.uploadProgress = block
            return this
        }

        open fun tag(tag: Any?): Builder {
            okhttpBuilder.tag(tag)
            return this
        }

        // A null map clears every header set so far. A non-null map replaces only the names it
        // contains and leaves all other headers as they were.
        open fun headers(headerMap: Map<String, String>?): Builder {
            if (headerMap == null) {
                val builder = Headers.Builder()
                okhttpBuilder.headers(builder.build())
            } else {
                for ((key, value) in headerMap) {
                    okhttpBuilder.header(key, value)
                }
            }
            return this
        }

        open fun header(name: String, value: String): Builder {
            // header() replaces any existing values with this name, unlike an add, which would
            // keep them.
            okhttpBuilder.header(name, value)
            return this
        }

        // Every response method follows the same steps: build, log, check the network, then
        // enqueue. A no-network failure is still returned as an XZRequest, so callers can treat
        // every path alike.
        fun responseJson(responseBlock: ((XZResponse<Any, Exception>) -> Unit)?): XZRequest {
            val request = build()
            logRequest(request)

            if (isNoNetwork()) {
                responseNoNetwork(request, responseBlock)
                return request
            }

            request.call.enqueue(
                object : XZResultCallback<Any>(request) {
                    // Holds the raw text so onResultBack can log it; it stays empty when the body
                    // is null.
                    var bodyString = ""

                    override fun buildResult(call: Call, response: Response): XZResult<Any, Exception> {
                        val raw = response.body?.string()
                        if (raw != null) {
                            // The text is saved before parsing, so the log shows the body even
                            // when the JSON is malformed and parsing fails.
                            bodyString = raw
                            return try {
                                val any = JsonParser.parseString(raw)
                                if (any != null) {
                                    Success(any)
                                } else {
                                    Failure(XZError(false, "Response body is empty."))
                                }
                            } catch (e: Exception) {
                                XZLog.e(tag = "XZDataRequest", e)
                                Failure(e)
                            }
                        } else {
                            return Failure(XZError(false, "Response body is empty."))
                        }
                    }

                    override fun onResultBack(response: XZResponse<Any, Exception>) {
                        logResponse(response, bodyString)
                        runOnCallbackThread { responseBlock?.invoke(response) }
                    }
                }
            )
            return request
        }

        fun responseString(
            responseBlock: ((XZResponse<String, Exception>) -> Unit)?

        ): XZRequest {
            val request = build()
            logRequest(request)

            if (isNoNetwork()) {
                responseNoNetwork(request, responseBlock)
                return request
            }

            request.call.enqueue(
                object : XZResultCallback<String>(request) {

                    override fun buildResult(call: Call, response: Response): XZResult<String, Exception> {
                        // A missing body counts as success with an empty string, not as a failure.
                        val raw = response.body?.string() ?: ""
                        return Success(raw)
                    }

                    override fun onResultBack(response: XZResponse<String, Exception>) {
                        val result = response.result.getOrNull()
                        // If the result is a failure, the log shows an empty body.
                        logResponse(response, result ?: "")
                        runOnCallbackThread { responseBlock?.invoke(response) }
                    }
                }
            )
            return request
        }

        fun responseByteArray(
            responseBlock: ((XZResponse<ByteArray, Exception>) -> Unit)?
        ): XZRequest {
            val request = build()
            logRequest(request)

            if (isNoNetwork()) {
                responseNoNetwork(request, responseBlock)
                return request
            }

            request.call.enqueue(
                object : XZResultCallback<ByteArray>(request) {

                    override fun buildResult(call: Call, response: Response): XZResult<ByteArray, Exception> {
                        // A missing body gives an empty array and still counts as success.
                        val raw = response.body?.bytes() ?: byteArrayOf()
                        return Success(raw)
                    }

                    override fun onResultBack(response: XZResponse<ByteArray, Exception>) {
                        // Falls back to 0 when there is no OkHttp response or body; OkHttp itself
                        // reports -1 when the length is unknown.
                        val contentLength = response.response?.body?.contentLength() ?: 0L
                        logResponse(response, "   Binary Data(${contentLength} Byte)")
                        runOnCallbackThread { responseBlock?.invoke(response) }
                    }
                }
            )
            return request
        }

        fun responseFile(file: File, responseBlock: ((XZResponse<File, Exception>) -> Unit)?): XZRequest =
            responseFile(file, true, responseBlock)

        // 先下载到缓存目录的临时文件，完成后再重命名为指定文件
        fun responseFile(
            file: File,
            overwrite: Boolean,
            responseBlock: ((XZResponse<File, Exception>) -> Unit)?
        ): XZRequest {
            val request = build()
            logRequest(request)

            // The existence check runs before the network check, so with overwrite false and the
            // file already present, the caller gets FileAlreadyExistsException and no request is
            // sent.
            if (overwrite.not() && file.exists()) {
                val response = XZResponse<File, Exception>(
                    Failure(FileAlreadyExistsException(file)),
                    request,
                    null
                )
                logResponse(response, "")
                runOnCallbackThread { responseBlock?.invoke(response) }
                return request
            }

            if (isNoNetwork()) {
                responseNoNetwork(request, responseBlock)
                return request
            }

            request.call.enqueue(
                object : XZResultCallback<File>(request) {
                    // Holds the temp path only for the log in onResultBack; it stays null if the
                    // callback never reaches buildResult.
                    private var tmpFile: String? = null
                    override fun buildResult(call: Call, response: Response): XZResult<File, Exception> {
                        val cacheDir = XZFileManager.getCacheDir()
                        cacheDir.mkdirs()
                        // The temp file goes in the cache directory with the prefix xzkit_ and the
                        // suffix _tmp, so the target file changes only when a download is
                        // complete.
                        val tmpFile = File.createTempFile("xzkit_", "_tmp", cacheDir)
                        this.tmpFile = tmpFile.toString()
                        try {
                            tmpFile.createNewFile()

                        } catch (e: Exception) {
                            XZLog.e(tag = "XZDataRequest", e)
                            return Failure(e)
                        }
                        response.body?.source()?.let {
                            try {
                                writeSourseToFile(it, tmpFile)
                            } catch (e: Exception) {
                                XZLog.e(tag = "XZDataRequest", e)
                                // The partial temp file is deleted, so a failed download leaves no
                                // stray data in the cache directory.
                                tmpFile.delete()
                                return Failure(e)
                            }

                            val renameSucc = try {
                                // The same overwrite flag goes to rename, so if the target
                                // appeared during the download, rename decides what happens.
                                tmpFile.rename(file, overwrite)
                            } catch (e: Exception) {
                                XZLog.e(tag = "XZDataRequest", e)
                                tmpFile.delete()
                                return Failure(e)
                            }
                            return if (renameSucc) {
                                Success(file)
                            } else {
                                // A false result from rename means the file was not moved; the
                                // temp file is removed and both paths are put in the error
                                // message.
                                tmpFile.delete()
                                Failure(XZError(false, "$tmpFile rename to $file failed."))
                            }
                        }
                        return Failure(XZError(false, "Response body is empty."))
                    }

                    override fun onResultBack(response: XZResponse<File, Exception>) {
                        val contentLength = response.response?.body?.contentLength() ?: 0L
                        val builder = StringBuilder()
                        builder.append("   Binary Data(${contentLength}Byte)")
                        tmpFile?.let {
                            builder.append("\n[tmp path]: $it")
                        }
                        builder.append("\n[file path]: $file")
                        logResponse(response, builder.toString())
                        runOnCallbackThread { responseBlock?.invoke(response) }
                    }
                }
            )
            return request
        }

        // type is a reflection Type, such as a parameterized list type, so generic models can be
        // parsed; the KClass overload below handles plain classes.
        fun <T> responseModel(
            type: Type,
            responseBlock: ((XZResponse<T, Exception>) -> Unit)?
        ): XZRequest {
            val request = build()
            logRequest(request)

            if (isNoNetwork()) {
                responseNoNetwork(request, responseBlock)
                return request
            }

            request.call.enqueue(
                object : XZResultCallback<T>(request) {
                    var bodyString = ""
                    override fun buildResult(call: Call, response: Response): XZResult<T, Exception> {
                        val raw = response.body?.string()
                        if (raw != null) {
                            bodyString = raw
                            return try {
                                // A null model is reported with the same empty-body error as a
                                // missing body, so callers cannot tell the two cases apart.
                                val model: T? = XZJson.parse(raw, type)
                                if (model != null) {
                                    Success(model)
                                } else {
                                    Failure(XZError(false, "Response body is empty."))
                                }
                            } catch (e: Exception) {
                                XZLog.e(tag = "XZDataRequest", e)
                                Failure(e)
                            }
                        } else {
                            return Failure(XZError(false, "Response body is empty."))
                        }
                    }

                    override fun onResultBack(response: XZResponse<T, Exception>) {
                        logResponse(response, bodyString)
                        runOnCallbackThread { responseBlock?.invoke(response) }
                    }
                }
            )
            return request
        }

        fun <T : Any> responseModel(ofClass: KClass<T>, responseBlock: ((XZResponse<T, Exception>) -> Unit)?): XZRequest {
            val request = build()
            logRequest(request)

            if (isNoNetwork()) {
                responseNoNetwork(request, responseBlock)
                return request
            }

            request.call.enqueue(
                object : XZResultCallback<T>(request) {
                    var bodyString = ""
                    override fun buildResult(call: Call, response: Response): XZResult<T, Exception> {
                        val raw = response.body?.string()
                        if (raw != null) {
                            bodyString = raw
                            return try {
                                // Uses the class's Java counterpart for parsing; apart from that,
                                // it matches the Type overload.
                                val model = XZJson.parse(raw, ofClass.java)
                                if (model != null) {
                                    Success(model)
                                } else {
                                    Failure(XZError(false, "Response body is empty."))
                                }
                            } catch (e: Exception) {
                                XZLog.e(tag = "XZDataRequest", e)
                                Failure(e)
                            }
                        } else {
                            return Failure(XZError(false, "Response body is empty."))
                        }
                    }

                    override fun onResultBack(response: XZResponse<T, Exception>) {
                        logResponse(response, bodyString)
                        runOnCallbackThread { responseBlock?.invoke(response) }
                    }
                }
            )
            return request
        }

        // Blocks the calling thread, so it must not run on the main thread. The
        // callbackOnMainThread setting has no effect here because the result is returned directly.
        @Throws(IOException::class)
        fun <T> responseModelSync(
            type: Type

        ): XZResult<T, Exception> {
            val request = build()
            logRequest(request)

            if (isNoNetwork()) {
                val failure: XZResult<T, Exception> = Failure(XZNoNetworkException())
                logResponse(XZResponse(failure, request, null), "")
                return failure
            }

            // execute() can throw IOException, which passes to the caller as the annotation
            // declares, instead of coming back as a Failure.
            val okhttpResponse = request.call.execute()
            var bodyString = ""
            val result: XZResult<T, Exception>
            // Only a successful status is parsed; any other status, for example 404, becomes
            // XZHttpStatusException with the code and message.
            if (okhttpResponse.isSuccessful) {
                val body = okhttpResponse.body
                val raw = body?.string()
                if (raw != null) {
                    bodyString = raw
                    result = try {
                        val model: T? = XZJson.parse(raw, type)
                        if (model != null) {
                            Success(model)
                        } else {
                            Failure(XZError(false, "Response body is empty."))
                        }
                    } catch (e: Exception) {
                        XZLog.e(tag = "XZDataRequest", e)
                        Failure(e)
                    }
                } else {
                    result = Failure(XZError(false, "Response body is empty."))
                }
            } else {
                result = Failure(XZHttpStatusException(okhttpResponse.code, okhttpResponse.message))
                // The body is closed when it is not read, so the connection is released on the
                // error path.
                okhttpResponse.body?.close()

            }
            // A cancel made during the call replaces any result with a generic "request canceled"
            // failure and skips the response log.
            if (request.call.isCanceled()) {
                return Failure(XZError(false, "request canceled"))
            } else {
                val response = XZResponse(result, request, okhttpResponse)
                logResponse(response, bodyString)
                return result
            }
        }

    }
}
