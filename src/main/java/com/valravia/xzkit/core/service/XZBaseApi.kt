/*
 * Wraps the shared network client in a base class whose subclasses supply a base URL, default
 * parameters, default headers and optional result validators. Each request method resolves the
 * endpoint against baseURL, merges the defaults with the caller's values, and builds a GET, JSON
 * POST, raw string POST or file upload that calls back on the main thread. Model responses are
 * parsed as an XZServerReturn envelope. analyzeResponse turns that envelope into data or an error,
 * and validateResult then decides whether the caller's callback runs at all.
 */
package com.valravia.xzkit.core.service

import com.valravia.xzkit.core.network.Failure
import com.valravia.xzkit.core.network.Success
import com.valravia.xzkit.core.network.XZHttpMethod
import com.valravia.xzkit.core.network.XZNetwork
import com.valravia.xzkit.core.network.XZParameterEncoding
import com.valravia.xzkit.core.network.XZRequest
import com.valravia.xzkit.core.network.XZResponse
import com.valravia.xzkit.core.network.XZResult
import com.squareup.moshi.Types

import java.io.File
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URL
import kotlin.reflect.KClass

abstract class XZBaseApi {

    /**
     * Endpoints are resolved with java.net.URL relative rules, so a base path ending in /v1/ with
     * api "user" gives /v1/user. A base path of /v1 with the same api gives /user, and an api
     * starting with "/" replaces the base path entirely.
     */
    abstract val baseURL: URL

    /**
     * These are merged first, so a caller key with the same name overrides the default. GET,
     * download and upload put them in the query, while the JSON POSTs and uploadWithForm put them
     * in the body.
     */
    abstract val defaultParameters: Map<String, Any?>?

    abstract val defaultHeaders: Map<String, String>?

    abstract val resultValidator: List<XZResultValidator>?

    private fun <T> analyzeResponse(
        response: XZResponse<XZServerReturn<T>, Exception>
    ): XZResult<T, Exception> {
        // A code of 0 is the only success signal. For example, code 0 with data gives
        // Success(data), code 0 without data gives an XZError, and code 5 gives an
        // XZServerFailureException carrying 5, the message and stackMessage. Transport or parsing
        // failures pass through unchanged.
        when (val result = response.result) {
            is Success -> {
                val returnModel = result.value
                if (null == returnModel.code) {
                    return Failure(XZError(false, "Response from Server must contain keys 'code'"))
                } else {
                    // A missing data key counts as a failure even on code 0. This also holds for
                    // the Unit-typed post, so that endpoint's envelope still needs a data key.
                    if (0L == returnModel.code) {
                        if (null == returnModel.data) {
                            return Failure(XZError(false, "Response from Server must contain keys 'data' when success"))
                        } else {
                            return Success(returnModel.data)
                        }
                    } else {
                        return Failure(XZServerFailureException(returnModel.code, returnModel.message, returnModel.stackMessage))
                    }
                }
            }
            is Failure -> {
                return Failure(result.exception)
            }
        }
    }

    /**
     * Validators run in list order, and the first one returning false stops the loop. A null or
     * empty list accepts every result. A rejected result means serviceBack is never invoked, so
     * the caller hears nothing back for that request.
     */
    private fun <T> validateResult(result: XZResult<T, Exception>): Boolean {
        this.resultValidator?.let { validators ->
            validators.forEach { validator ->
                if (false == validator.validate(result)) return false
            }
        }
        return true
    }

    @Throws(MalformedURLException::class)
    fun download(
        api: String,
        toFile: File,
        method: XZHttpMethod = XZHttpMethod.GET,
        parameters: Map<String, Any?>?,
        downloadProgress: ((bytesRead: Long, totalBytes: Long) -> Unit)? = null,
        serviceBack: ((result: XZResult<File, Exception>) -> Unit)?
    ): XZRequest {
        // This throws MalformedURLException before any request is built if api cannot be resolved
        // against baseURL.
        val url = URL(baseURL, api)

        val defaultP = this.defaultParameters ?: mapOf()
        val requestParam = defaultP + (parameters ?: mapOf())

        // GET carries the merged parameters in the query string. POST sends them as a JSON body.
        val request = when(method) {
            XZHttpMethod.GET -> XZNetwork.request(url, parameters = requestParam)
            XZHttpMethod.POST ->  XZNetwork.request(url).post(requestParam, XZParameterEncoding.JSON)
        }

        // Downloads skip analyzeResponse because the body is a file rather than an envelope. The
        // raw file result goes straight to the validators. Progress is forwarded only when a
        // listener was given.
        return request.headers(this.defaultHeaders).callbackOnMainThread()
            .downloadProgress { read, total ->
                downloadProgress?.invoke(read, total)
            }
            .responseFile(toFile) { response ->
                if (validateResult(response.result)) {
                    serviceBack?.invoke(response.result)
                }
            }
    }

    @Throws(MalformedURLException::class)
    fun <T> get(
        api: String,
        ofType: Type,
        parameters: Map<String, Any?>?,
        serviceBack: ((result: XZResult<T, Exception>) -> Unit)?
    ): XZRequest {
        val url = URL(baseURL, api)
        // The envelope type is built reflectively so the model parser can fill the generic T.
        // ofType must describe the same type the caller expects as T, because nothing checks that
        // they match.
        val returnModelType = Types.newParameterizedType(XZServerReturn::class.java, ofType)

        val defaultP = this.defaultParameters ?: mapOf()
        val requestParam = defaultP + (parameters ?: mapOf())

        return XZNetwork.request(url, parameters = requestParam)
            .headers(this.defaultHeaders).callbackOnMainThread()
            .responseModel<XZServerReturn<T>>(returnModelType) { response ->
                val result = analyzeResponse(response)
                if (validateResult(result)) {
                    serviceBack?.invoke(result)
                }
        }
    }

    @Throws(MalformedURLException::class)
    fun post(
        api: String,
        parameters: Map<String, Any?>?,
        serviceBack: ((result: XZResult<Unit, Exception>) -> Unit)?
    ): XZRequest {
        val url = URL(baseURL, api)
        // The Unit type means this overload cares only about code and message, yet analyzeResponse
        // still runs on the envelope.
        val returnModelType = Types.newParameterizedType(XZServerReturn::class.java, Unit::class.java)

        val defaultP = this.defaultParameters ?: mapOf()
        val requestParam = defaultP + (parameters ?: mapOf())

        return XZNetwork.request(url).post(requestParam, XZParameterEncoding.JSON)
            .headers(this.defaultHeaders).callbackOnMainThread()
            .responseModel<XZServerReturn<Unit>>(returnModelType) { response ->
                val result = analyzeResponse(response)
                if (validateResult(result)) {
                    serviceBack?.invoke(result)
                }
        }
    }

    @Throws(MalformedURLException::class)
    fun <T> postJson(
        api: String,
        ofType: Type,
        json: String,
        serviceBack: ((result: XZResult<T, Exception>) -> Unit)?
    ): XZRequest {
        val url = URL(baseURL, api)
        val returnModelType = Types.newParameterizedType(XZServerReturn::class.java, ofType)

        // The string is sent as given. Default parameters are not applied here, and only the
        // default headers are added.
        return XZNetwork.request(url).post(json)
            .headers(this.defaultHeaders).callbackOnMainThread()
            .responseModel<XZServerReturn<T>>(returnModelType) { response ->
                val result = analyzeResponse(response)
                if (validateResult(result)) {
                    serviceBack?.invoke(result)
                }
            }
    }

    @Throws(MalformedURLException::class)
    fun <T : Any> upload(
        api: String,
        file: File,
        ofType: KClass<T>,
        getParameters: Map<String, Any?>? = null,
        headers: Map<String, String>? = null,
        serviceBack: ((result: XZResult<T, Exception>) -> Unit)?
    ): XZRequest {
        val url = URL(baseURL, api)
        // getParameters go into the query while the file is the body. Per-call headers override
        // default headers that share a name.
        val returnModelType = Types.newParameterizedType(XZServerReturn::class.java, ofType.java)

        val defaultP = this.defaultParameters ?: mapOf()
        val getRequestParam = defaultP + (getParameters ?: mapOf())

        val defaultH = this.defaultHeaders ?: mapOf()
        val headerParam = defaultH + (headers ?: mapOf())

        return XZNetwork.request(url, parameters = getRequestParam).post(file)
            .headers(headerParam).callbackOnMainThread()
            .responseModel<XZServerReturn<T>>(returnModelType) { response ->
                val result = analyzeResponse(response)
                if (validateResult(result)) {
                    serviceBack?.invoke(result)
                }
            }
    }

    @Throws(MalformedURLException::class)
    fun <T : Any> uploadWithForm(
        api: String,
        file: File,
        ofType: KClass<T>,
        parameters: Map<String, Any?>? = null,
        headers: Map<String, String>? = null,
        serviceBack: ((result: XZResult<T, Exception>) -> Unit)?
    ): XZRequest {
        val url = URL(baseURL, api)
        val returnModelType = Types.newParameterizedType(XZServerReturn::class.java, ofType.java)

        val defaultP = this.defaultParameters ?: mapOf()
        val requestParam = defaultP + (parameters ?: mapOf())

        val defaultH = this.defaultHeaders ?: mapOf()
        val headerParam = defaultH + (headers ?: mapOf())

        // The file and the merged parameters travel together in one POST body, and nothing goes
        // into the query string.
        return XZNetwork.request(url).post(file, requestParam)
            .headers(headerParam).callbackOnMainThread()
            .responseModel<XZServerReturn<T>>(returnModelType) { response ->
                val result = analyzeResponse(response)
                if (validateResult(result)) {
                    serviceBack?.invoke(result)
                }
            }
    }

    /**
     * This overload is the typed counterpart of the Unit post above. It uses the same JSON body
     * and merged parameters, but the envelope's data is parsed as ofType.
     */
    @Throws(MalformedURLException::class)
    fun <T> post(
        api: String,
        ofType: Type,
        parameters: Map<String, Any?>?,
        serviceBack: ((result: XZResult<T, Exception>) -> Unit)?
    ): XZRequest {
        val url = URL(baseURL, api)
        val returnModelType = Types.newParameterizedType(XZServerReturn::class.java, ofType)

        val defaultP = this.defaultParameters ?: mapOf()
        val requestParam = defaultP + (parameters ?: mapOf())

        return XZNetwork.request(url).post(requestParam, XZParameterEncoding.JSON)
            .headers(this.defaultHeaders).callbackOnMainThread()
            .responseModel<XZServerReturn<T>>(returnModelType) { response ->
                val result = analyzeResponse(response)
                if (validateResult(result)) {
                    serviceBack?.invoke(result)
                }
            }
    }

}
