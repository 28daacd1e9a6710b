/*
 * Adds a utoken header, a set of common parameters and a sign to outgoing OkHttp requests, except
 * for hosts matched by checkHost. GET requests get the parameters in the query string. POST
 * requests with a form body get them as form fields, and other POST bodies only get the header.
 * One parameter map is shared by every request through this instance, and uid, did and deviceModel
 * are rewritten in it before each injection.
 */
package com.ixtavan.network.http.interceptor

import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.network.http.constant.CommonParams
import com.ixtavan.network.http.utils.HttpUtils
import com.ixtavan.user.UserInfo
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiInterceptor : Interceptor {
    /**
     * Seeded from CommonParams.toMap(). Values written during one request remain for the next.
     */
    private val mCommonParams: ConcurrentHashMap<String, String> = CommonParams.toMap()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Matched hosts are forwarded untouched, with no token and no parameters.
        if (checkHost(request)) {
            return chain.proceed(request)
        }
        // Methods other than GET and POST pass through unchanged, without the header.
        when (request.method.uppercase(Locale.ROOT)) {
            "GET" -> {
                request = injectParamsIntoUrl(request)
            }
            "POST" -> {
                val postRequest = injectParamsIntoForm(request)
                request = postRequest ?: newRequestBuilder(request).build()
            }
        }
        return chain.proceed(request)
    }

    /**
     * 新建 request builder 并添加 authorization header
     */
    private fun newRequestBuilder(request: Request): Request.Builder {
        // addHeader appends, so a request that already has utoken ends up with two values.
        return request.newBuilder().addHeader(AUTHORIZATION_HEADER, MMKVManager.getToken())
    }

    /**
     * 注入公参
     */
    private fun injectParamsIntoUrl(request: Request): Request {
        val paramMap: MutableMap<String, String?> = LinkedHashMap()

        //old params
        val requestUrl = request.url
        // queryParameter returns only the first value of a repeated name, so paramMap holds one
        // value per name.
        for (key in requestUrl.queryParameterNames) {
            paramMap[key] = requestUrl.queryParameter(key)
        }

        //new params
        val builder = newRequestBuilder(request)
        val newUrlBuilder = requestUrl.newBuilder()

        // Falls back to an empty string when the stored user info or its uid is null.
        mCommonParams["uid"] = MMKVManager.getUserMMKV()
            .decodeParcelable("mmkv_userinfo", UserInfo::class.java, UserInfo())?.uid ?: ""
        mCommonParams["did"] = CommonParams.did
        mCommonParams["deviceModel"] = CommonParams.deviceModel

        // A common parameter replaces any query parameter of the same name in both the URL and the
        // signed map, e.g. ?uid=5 with stored uid 7 becomes uid=7.
        for ((key, value) in mCommonParams) {
            newUrlBuilder.removeAllQueryParameters(key)
            newUrlBuilder.addQueryParameter(key, value)
            paramMap[key] = value
        }
        //sign
        newUrlBuilder.addQueryParameter(SIGN, HttpUtils.getSign(paramMap))
        builder.url(newUrlBuilder.build())
        return builder.build()
    }

    /**
     * 注入公参
     */
    private fun injectParamsIntoForm(request: Request): Request? {
        val oldBody = request.body
        if (oldBody is FormBody) {
            val newFormBodyBuilder = FormBody.Builder()
            val paramMap: MutableMap<String, String> = LinkedHashMap()
            mCommonParams["uid"] = MMKVManager.getUserMMKV()
                .decodeParcelable("mmkv_userinfo", UserInfo::class.java, UserInfo())?.uid ?: ""
            mCommonParams["did"] = CommonParams.did
            mCommonParams["deviceModel"] = CommonParams.deviceModel
            for ((key, value) in mCommonParams) {
                newFormBodyBuilder.add(key, value)
                paramMap[key] = value
            }

            //old params
            val size = oldBody.size
            for (i in 0 until size) {
                //skip repeat param
                if (mCommonParams.containsKey(oldBody.name(i))) {
                    continue
                }
                // The encoded name and value are copied as they are, so they are not encoded
                // twice. paramMap gets the decoded forms.
                newFormBodyBuilder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i))
                paramMap[oldBody.name(i)] = oldBody.value(i)
            }

            //sign
            newFormBodyBuilder.add(SIGN, HttpUtils.getSign(paramMap))
            val requestBuilder = newRequestBuilder(request)
            return requestBuilder.post(newFormBodyBuilder.build()).build()
        }
        // Non-form bodies, including a null body, are kept and only gain the header.
        return newRequestBuilder(request).build()
    }

    /**
     * 以下host将不会注入公参及添加token等，eg:微信
     */
    private fun checkHost(request: Request) :Boolean {
        val hostList = arrayListOf<String>("weixin")
        val requestUrlHost = request.url.host
        for (host in hostList) {
            // This is a substring match, so any host containing "weixin" anywhere is skipped.
            if (requestUrlHost.contains(host)) {
                return true
            }
        }
        return false
    }

    companion object {
        const val TAG = "ApiInterceptor"
        const val AUTHORIZATION_HEADER = "utoken"
        /** 签名 **/
        const val SIGN = "sign"
    }
}
