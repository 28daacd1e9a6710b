/*
 * Runs an HTTP request for an interactive web page and reports the outcome through NetCallback as
 * a JSON string. requestDataAsync first resolves the URL against Env.getBaseUrl(). It then builds
 * a POST or a GET, adds headers parsed from a JSON string, and executes the request synchronously
 * on an IO coroutine with the shared netClient. Each outcome becomes {"code", "data"}: either the
 * HTTP status and body text, or -1 and a stack trace.
 */
package com.valdenix.superclass.zwebview.util

import android.util.Log
import com.valdenix.superclass.zwebview.log.ZWebViewLog
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object InteractiveNetRequester{
    private const val TYPE_POST = 0
    private const val TYPE_GET = 1
    /**
     * Built on first use from the factory's builder; redirects are disabled, so a 3xx status and
     * its body reach the callback instead of being followed.
     */
    internal val netClient: OkHttpClient by lazy { // 懒加载
        OkHttpClientFactory.getInstance().okHttpClientBuilder.run {
            followRedirects(false)
            build()
        }
    }

    /**
     * Returns at once; the callback later runs on an IO thread, not on the caller's thread.
     */
    fun requestDataAsync(
        type: Int,
        url: String,
        header: String,
        post: String,
        callback: NetCallback
    ) {
        ZWebViewLog.record("RequestService", "互动题-网络请求代理: 收到请求调用, url=$url")

        CoroutineScope(Dispatchers.IO).launch {
            // 处理请求地址
            var requestUrl = url
            // Any URL not starting with "http" is treated as relative, so "/quiz/1" and "quiz/1"
            // both become the base URL plus "quiz/1".
            if (!requestUrl.startsWith("http")) {
                requestUrl = if (url.startsWith("/")) {
                    Env.getBaseUrl() + (url.substring(1))
                } else {
                    Env.getBaseUrl() + (url)
                }
            }
            // A malformed URL makes url() throw, which is reported as code -1 and ends the request
            // before any network call.
            val request: Request.Builder = try {
                Request.Builder()
                    .url(requestUrl)
            } catch (e: IllegalArgumentException) {
                val errorResult = JSONObject()
                errorResult.put("code", -1)
                errorResult.put("data", "发生异常：" + Log.getStackTraceString(e))
                callback.onResult(errorResult.toString())
                ZWebViewLog.record("RequestService", "互动题-网络请求代理：回传结果, result=${errorResult}")
                return@launch
            }
            // Only TYPE_POST sends a body; any other type value keeps the builder's default GET.
            if (type == TYPE_POST) {
                val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
                val requestBody: RequestBody =
                    RequestBody.create(mediaType, post)
                request.post(requestBody)
            }else{
                ZWebViewLog.record("RequestService", "互动题-网络请求代理：GET类型请求, request_type=$type")
            }
            val headerBuilder: Headers.Builder = Headers.Builder()
            // The header string must be a JSON object; after a parse or invalid-header error the
            // request is still sent with the headers added so far.
            try {
                //解析header串
                val headerObj = JSONObject(header)
                val iter: Iterator<String> = headerObj.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    headerBuilder.add(key, headerObj.opt(key)?.toString() ?: "")
                }
            } catch (e: Exception) {
                ZWebViewLog.record("RequestService", "互动题-网络请求代理：header解析异常, header=${header}")
            }
            request.headers(headerBuilder.build())
            val result = JSONObject()
            val call = netClient.newCall(request.build())
            try {
                // use closes the response; body lines are joined without line breaks.
                call.execute().use { response ->
                    val json = StringBuilder()
                    val responseBody = response.body
                    if (responseBody != null) {
                        BufferedReader(InputStreamReader(responseBody.byteStream())).use { reader ->
                            var line: String?
                            while (reader.readLine().also { line = it } != null) {
                                json.append(line)
                            }
                        }
                    }
                    result.put("code", response.code)
                    result.put("data", json.toString())
                }
            } catch (e: IOException) {
                // A network or read failure replaces the status with -1 and the stack trace text.
                result.put("code", -1)
                result.put("data", "发生异常：" + Log.getStackTraceString(e))
            } finally {
                // finally delivers the result whether the call succeeded or threw an IOException.
                callback.onResult(result.toString())
                ZWebViewLog.record("RequestService", "互动题-网络请求代理：回传结果, result=${result}")
            }
        }
    }

}
