/*
 * Builds Hubble events about network traffic and sends each one as a flat string map to
 * HubbleStatisticsUtils.onEventPerformanceSafe, under a key from NetworkHubbleStatistical. The
 * public report methods turn nullable inputs into empty strings and map known URL paths to short
 * source names through sourceMap. The business report reads the HTTP status, then peeks the JSON
 * response body for code, status and error text. When the result counts as an error, it attaches
 * the request body and the warning footprint fields. sourceMap is filled once in the object's init
 * block and is only read afterward.
 */
package com.callaria.superclass.network.utils

import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.network.statistical.NetworkHubbleStatistical
import com.callaria.superclass.network.statistical.NetworkHubbleType.NetworkBusinessType
import com.callaria.superclass.network.statistical.NetworkHubbleType.NetworkRequestType

import java.net.InetAddress
import java.nio.charset.Charset

import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

/**
 * Hubble 网络埋点工具类
 * */
object NetworkHubbleUtils {

    /**
     * Maps exact URL paths (no host or query) to the source names sent in the *_source fields; any
     * path not listed gives an empty source.
     */
    private val sourceMap = HashMap<String, String>()

    init {
        sourceMap["/v1/user/login"] = "UserLogin"
        sourceMap["/v1/user/sendPasscode"] = "UserSendPasscode"
        sourceMap["/v1/user/loginSms"] = "UserLoginSms"
        sourceMap["/v1/user/logout"] = "UserLogout"
        sourceMap["/v1/user/flashLogin"] = "UserFlashLogin"
        sourceMap["/v1/user_experience/course/list"] = "CourseList"
        sourceMap["/studyCenter/v1/user/clazz/list"] = "StudyCenterList"
        sourceMap["/v1/live/login"] = "LiveLogin"
        sourceMap["/live/hermes/playback"] = "PlayBackList"
    }

    /**
     * Returns the host address of the first entry, or null when the list is null, empty, or starts
     * with a null entry.
     */
    private fun getHostAddress(targetDns: List<InetAddress?>?): String? {
        return targetDns
                ?.run {
                    return@run if (this.isNotEmpty()) this[0]?.hostAddress else null
                }
    }

    /**
     * Renders a request body as text for the error report. Null and multipart bodies give an empty
     * string, and form bodies give the field map's toString (for example {a=1, b=2}, in no fixed
     * order). Any other body is written out and decoded with its content type's charset, falling
     * back to UTF-8.
     */
    private fun getRequestBody2String(requestBody: RequestBody?): String {
        if (requestBody == null) {
            return ""
        }
        if (requestBody is MultipartBody) {
            return ""
        }
        if (requestBody is FormBody) {
            try {
                val map = hashMapOf<String, String>()
                (0 until requestBody.size)
                        .forEach {
                            val key = requestBody.name(it)
                            val value = requestBody.value(it)
                            map[key] = value
                        }
                return map.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        val charset = Charset.forName("UTF-8")
        // The body has already been written to the buffer at this point; without a content type,
        // that text is discarded and an empty string is returned.
        val contentType = requestBody.contentType() ?: return ""
        val fullCharset = contentType.charset(charset) ?: return ""

        return buffer.readString(fullCharset)
    }

    private fun reportBusinessHubble(
            requestBody: RequestBody?,
            requestType: NetworkBusinessType,
            record_url: String?,
            errorCode: String?,
            err_msg: String?,
            logger_id: String?,
    ) {
        if (TextUtils.isEmpty(requestType.mValue)) {
            return
        }
        val map = hashMapOf<String, String>().apply {
            this["network_url"] = record_url ?: ""
            this["error_code"] = errorCode ?: ""
            this["error_message"] = err_msg ?: ""
            this["network_type"] = requestType.mValue
            this["log_id"] = logger_id ?: ""
        }
        // A null code counts as an error, "0" is a success and "500" is an error. A non-numeric
        // code such as "abc" is posted to Bugly and treated as not an error.
        val isError = try {
            errorCode?.let { code -> code.toInt() != 0 } ?: true
        } catch (e: NumberFormatException) {
            BuglyUtil.postError(e)
            false
        }
        // The request body is attached only for errors; if rendering it throws, the failure goes
        // to Bugly and the event is still sent without request_body.
        if (isError) {
            try {
                map["request_body"] = getRequestBody2String(requestBody)
            } catch (error: Exception) {
                BuglyUtil.postError(error)
            }
        }
        // The footprint keys do not overlap the keys set above, so nothing already in the map is
        // replaced.
        map.putAll(trackToFootprint(isError, record_url ?: ""))
        HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), NetworkHubbleStatistical.KEY_NETWORK_BUSINESS, map)
    }

    /**
     * Errors get fixed warning values; successes put the URL in action_value, with the detail
     * action marking a network request.
     */
    private fun trackToFootprint(isError: Boolean, record_url: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["action_source"] = "APP"
        if (isError) {
            map["primary_action"] = "app_warning"
            map["secondary_action"] = "-"
            map["detail_action"] = "-"
            map["action_value"] = "网络请求异常"
        } else {
            map["primary_action"] = "-"
            map["secondary_action"] = "-"
            map["detail_action"] = "网络请求"
            map["action_value"] = record_url
        }
        return map
    }

    /**
     * 埋点：网络状态埋点
     * */
    fun reportHubble(requestType: NetworkRequestType, requestSource: String?, recordUrl: String?, loggerId: String?, weaknet: String?) {
        if (TextUtils.isEmpty(requestType.mValue)) {
            return
        }
        val urlPath = Uri.parse(recordUrl ?: "").path
        val urlSource = sourceMap[urlPath] ?: ""

        val map = hashMapOf<String, String>().apply {
            this["network_statistical_type"] = requestType.mValue
            this["network_statistical_source"] = urlSource
            this["url_path"] = urlPath ?: ""
            this["record_url"] = recordUrl ?: ""
            this["log_id"] = loggerId ?: ""
            this["weaknet"] = weaknet ?: ""
        }

        HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), NetworkHubbleStatistical.KEY_NETWORK_STATISTICAL, map)
    }

    /**
     * 埋点：网络库延后上报用户行为信息（包括登陆信息）上报统计
     * */
    fun reportHubbleDefer(url: String?, urlSource: String?, duration: Long?) {
        if (url == null || duration == null) {
            return
        }
        val uri = Uri.parse(url)
        val urlPath = uri.path
        val source = sourceMap[urlPath] ?: ""
        val map = hashMapOf<String, String>().apply {
            this["defer_url"] = url
            this["defer_source"] = source
            this["url_path"] = urlPath
            this["defer_duration"] = duration.toString()
        }

        HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), NetworkHubbleStatistical.KEY_NETWORK_DEFER, map)
    }

    /**
     * 上报网络库DNS切换上报
     * */
    fun reportHubbleDns(url: String?, dnsSource: String?, localDns: List<InetAddress?>?, httpDns: List<InetAddress?>?) {
        if (url == null) {
            return
        }
        val uri = Uri.parse(url)
        val urlPath = uri.path
        val source = sourceMap[urlPath] ?: ""

        // 本地DNS IP 与 HttpDNS IP 字段置空上报
        val map = hashMapOf<String, String>().apply {
            this["dns_url"] = url
            this["dns_source"] = source
            this["url_path"] = urlPath
            this["local_dns_ip"] = ""
            this["http_dns_ip"] = ""
        }

        HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), NetworkHubbleStatistical.KEY_NETWORK_DNS, map)
    }

    /**
     * 上报网络库 通用网络库 去重请求上报
     * */
    fun reportHubbleReuse(url: String?, reuseSource: String?, isReuse: Boolean?) {
        if (url == null || isReuse == null) {
            return
        }
        val uri = Uri.parse(url)
        val urlPath = uri.path
        val source = sourceMap[urlPath] ?: ""
        val map = hashMapOf<String, String>().apply {
            this["reuse_url"] = url
            this["reuse_source"] = source
            this["url_path"] = urlPath
            // Sent as "1" or "0" rather than true/false.
            this["is_reuse"] = if (isReuse) "1" else "0"
        }
        HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), NetworkHubbleStatistical.KEY_NETWORK_REUSE, map)
    }

    /**
     * http dns 埋点上报
     * */
    fun reportLiveHttpDNS(type: String?, host: String?, ip: String?) {
        // This method has no guard, so it always sends an event; null arguments become empty
        // fields.
        val map = hashMapOf<String, String>().apply {
            this["type"] = type ?: ""
            this["host"] = host ?: ""
            this["http_dns_ip"] = ip ?: ""
        }
        HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), NetworkHubbleStatistical.KEY_LIVE_HTTPDNS, map)
    }

    /**
     * 上报警告信息
     * */
    fun reportWarning(errorCode: Int, errMsg: String?, error: Throwable?) {
        // Starts from the error footprint with an empty URL and sends under the same business key
        // as request results; a null throwable gives an empty error_stack.
        val map = trackToFootprint(isError = true, record_url = "")
        map["error_stack"] = Log.getStackTraceString(error)
        map["error_message"] = errMsg ?: ""
        map["error_code"] = errorCode.toString()
        HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), NetworkHubbleStatistical.KEY_NETWORK_BUSINESS, map)
    }

    /**
     * 埋点：业务网络公用埋点
     * */
    fun reportBusinessHubble(request: Request?, response: Response?) {
        if (request == null || response == null) {
            return
        }
        val httpUrl = request.url ?: return
        val responseBody = response.body ?: return
        val source = responseBody.source() ?: return
        val buffer = source.buffer() ?: return
        // logger_id is read from the request header and may be null; it is sent as log_id.
        val logger_id = request.header("logger_id")
        //http 状态码
        val network_code = response.code
        // Only 200 counts as an HTTP success. For example, a 201 is reported as REQUEST_FAIL with
        // error_code "201" and the response message, and because that code is non-zero the request
        // body is attached.
        if (network_code != 200) {
            reportBusinessHubble(
                    request.body,
                    NetworkBusinessType.REQUEST_FAIL,
                    httpUrl.toString(),
                    network_code.toString(),
                    response.message,
                    logger_id
            )
            return
        }

        //针对 buffer 读取 string 后，再读取 会异常的问题
        try {
            // Pulls the whole body into the source's buffer so the clone below holds every byte;
            // reading the clone leaves the original buffer unread for whoever consumes the
            // response.
            source.request(Long.MAX_VALUE)
            val responseStr = buffer
                    .clone()
                    .readString(Charset.forName("UTF-8"))
                    ?: return
            val jsonObject = JSONObject(responseStr)
            // Missing keys give 0 for the numbers and empty strings for the texts; the error text
            // prefers error_info, then errorInfo, then msg.
            var code = jsonObject.optInt("code")
            val status = jsonObject.optInt("status")
            var error_info = jsonObject.optString("error_info")
            val errorInfo = jsonObject.optString("errorInfo")
            val msg = jsonObject.optString("msg")
            error_info = error_info.ifEmpty { errorInfo }
            error_info = error_info.ifEmpty { msg }
            var requestType = NetworkBusinessType.REQUEST_SUCCESS
            // status is used only when code is 0. Code 0 with status 5 gives 5, code 3 gives 3
            // whatever the status, and when both are missing the result is 0, i.e. success.
            code = when (code) {
                0 -> if (status != 0) status else 0
                else -> code
            }
            if (code != 0) {
                requestType = NetworkBusinessType.REQUEST_FAIL
            }
            reportBusinessHubble(
                    request.body,
                    requestType,
                    httpUrl.toString(),
                    code.toString(),
                    error_info,
                    logger_id
            )
        } catch (error: Exception) {
            //上报到 bugly
            if (error !is JSONException) {
                // A body that is not JSON throws JSONException and is dropped without an event;
                // other failures go to Bugly, wrapped with the URL as the message.
                BuglyUtil.postError(RuntimeException(httpUrl.toString(), error))
            }
        }
    }
}
