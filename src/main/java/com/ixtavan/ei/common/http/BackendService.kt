/*
 * Builds one shared Retrofit setup for the backend. The OkHttpClient is created first: the
 * configured interceptors, a filtered body logger, an error-reporting interceptor, request limits,
 * BackendDNS and timeouts. Retrofit then wraps that client through BackendCallFactroy and adds a
 * Gson converter. Callers take the instance from getInstance and get API proxies from
 * createService. HTTP errors, business codes other than "0" and socket timeouts are each sent to
 * AppLog as yd_net_error events.
 */
package com.ixtavan.ei.common.http

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.ei.common.http.constant.HttpConstant
import com.ixtavan.network.http.BackendCallFactroy
import com.ixtavan.network.http.BackendDNS
import com.ixtavan.network.http.respone.HttpResponse
import com.bytedance.applog.AppLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BackendService {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still construct exactly
         * one BackendService.
         */
        private val instanceDelegate : Lazy<BackendService> = lazy { BackendService() }

        @JvmStatic
        fun getInstance() = instanceDelegate.value

        /**
         * 开关DNS
         */
        fun needOpenDNS() = true
    }

    /**
     * The logger drops any line starting with one of these prefixes, so a line such as
     * "Content-Type: application/json" is skipped.
     */
    private val REQUEST_PATTERNS = arrayOf("Content-Type", )
    /**
     * Matching uses case-sensitive startsWith, so capitalised and lower-case spellings are listed
     * separately.
     */
    private val RESPONSE_PATTERNS = arrayOf("Server", "server", "X-Powered-By", "Set-Cookie",
            "Expires", "Cache-Control", "Pragma", "Content-Length", "access-control-allow-origin",
            "content-type:", "content-length:", "access-control-allow-methods", "access-control-allow-headers:")
    /**
     * Unlike the header lists, this pattern is matched with contains, so any line mentioning that
     * address is hidden, whether it is a request line or a body.
     */
    private val RESPONSE_BODY_PATTERNS = arrayOf("https://log.analytics.example/log/data.json", )

    /**
     * Read once at construction, so later changes to BackendEnv.instance.apiUrl do not reach the
     * built retrofit, and createService logs both values.
     */
    private var apiUrl = BackendEnv.instance.apiUrl
    /**
     * This must stay above retrofit, because property initialisers run in declaration order and
     * createRetrofit reads this client.
     */
    private var okHttpClient = createHttpClient()

    var retrofit : Retrofit =  createRetrofit().build()

    /**
     * With validateEagerly on in debug builds, Retrofit checks the interface's methods here
     * instead of on their first call.
     */
    fun <S> createService(serviceClass: Class<S>): S {
        XLog.d("okhttp", "createService ${serviceClass.name}  api : ${BackendEnv.instance.apiUrl}  ${retrofit.baseUrl()}")
        return retrofit.create(serviceClass)
    }

    private fun createHttpClient() : OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Configured interceptors run before the logger and the reporter, so their request changes
        // appear in the logs.
        for (interceptor in AppConfig.getInterceptors()) {
            builder.addInterceptor(interceptor)
        }

        //加入log拦截器
        val logInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            for (pattern in REQUEST_PATTERNS) {
                if (message.startsWith(pattern)) return@Logger
            }
            for (pattern in RESPONSE_PATTERNS) {
                if (message.startsWith(pattern)) return@Logger
            }
            for (pattern in RESPONSE_BODY_PATTERNS) {
                if (message.contains(pattern)) return@Logger
            }
            if (message.contains("<-- 200")) {
                XLog.d("okhttp", "\n=================================================================================\n")
            }
            XLog.d("okhttp", message)
        })
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(logInterceptor)
        // This is the innermost of these interceptors, so it inspects each response before the
        // logger prints it.
        builder.addInterceptor(NetExceptionReportInterceptor())

        //控制最大请求数量
        val dispatcher : Dispatcher = Dispatcher().apply {
            //最大请求数
            maxRequests = 128
            //同一个Host下的最大请求数
            maxRequestsPerHost = 30
        }
        // At most 128 asynchronous calls run at once, and 30 per host; any further calls wait in
        // the dispatcher queue.
        builder.dispatcher(dispatcher)

        // needOpenDNS returns a constant true, so host lookups always go through BackendDNS.
        if(needOpenDNS()) {
            XLog.d("okhttp","set DNS")
            builder.dns(BackendDNS.getInstance())
        }

        builder.connectTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        builder.writeTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)

        //设置连接池大小
        builder.connectionPool(ConnectionPool(32, 5, TimeUnit.MINUTES))
        // The pool keeps up to 32 idle connections and closes any that stay idle for 5 minutes.
        return builder.build()
    }

    private fun createRetrofit() : Retrofit.Builder {
        //全局设定GSON
        val gsonBuilder = GsonBuilder()
        val builder = Retrofit.Builder()
            .validateEagerly(AppConfig.isDebug())
            .baseUrl(apiUrl)
            .callFactory(BackendCallFactroy(okHttpClient))
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
        return builder
    }

    /**
     * Returns every response unchanged and reports three kinds of failure. It rethrows a timeout
     * after reporting it.
     */
    inner class NetExceptionReportInterceptor : Interceptor {
        private val gson: Gson = Gson()
        override fun intercept(chain: Interceptor.Chain): Response {
            val json = JSONObject()

            val request = chain.request()
            try {
                val response = chain.proceed(chain.request())

                val code = response.code
                // Any status other than 200, including 204, counts as a network error, and the
                // body is left unread.
                if(response.code != 200) {
                    XLog.d("NetExceptionReportInterceptor", "!!!!!!! ===> NET ERROR : CODE = $code REQUEST: URL => ${request.url}" + "!!!!!!!")
                    json.put("url",request.url.toString())
                    json.put("code",response.code.toString())
                    json.put("error",response.message)
                    json.put("condition","网络报错")
                    AppLog.onEventV3("yd_net_error", json)
                }else{
                    val responseBody = response.body
                    val source = responseBody?.source()
                    // Requesting Long.MAX_VALUE bytes buffers the whole body, and reading a clone
                    // leaves the buffer intact for the logger and the caller.
                    source?.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source?.buffer
                    val responseBodyString = buffer?.clone()?.readString(Charset.forName("UTF-8"))

                    // A body that is not JSON throws JsonParseException, which becomes null, so no
                    // business error is reported.
                    val httpResponse = try {
                        gson.fromJson(responseBodyString, HttpResponse::class.java)
                    } catch (e: JsonParseException) {
                        null
                    }
                    // Only "0" counts as success, so a body such as {"code":"1001"} is reported as
                    // 业务报错.
                    if(httpResponse != null && httpResponse.code != "0"){
                        XLog.d("NetExceptionReportInterceptor", "!!!!!!! ===> INNER ERROR : CODE = ${httpResponse.code} REQUEST: URL => ${request.url}" + "!!!!!!!")
                        json.put("url",request.url.toString())
                        json.put("code",httpResponse.code)
                        json.put("msg",httpResponse.msg)
                        json.put("condition","业务报错")
                        AppLog.onEventV3("yd_net_error", json)
                    }
                }
                return response
            } catch (e: SocketTimeoutException) {
                XLog.d("NetExceptionReportInterceptor", "!!!!!!! ===> INNER ERROR : SOCKET TIMEOUT  REQUEST: URL => ${request.url}" + "!!!!!!!")

                json.put("url",request.url.toString())
                json.put("code","-1")
                json.put("msg",e.message.toString())
                json.put("condition","网络报错")
                AppLog.onEventV3("yd_net_error", json)

                throw e
            }

        }
    }
}
