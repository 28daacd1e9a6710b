/*
 * Looks at each response after the rest of the chain has run. It reports the response for business
 * statistics when the config enables it, and logs any status other than 200. A non-blank
 * Rock-Relation header is stored as the rock_relation common statistics parameter. The response
 * itself is returned unchanged.
 */
package com.callaria.superclass.network.retrofit.interceptor

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.network.NetworkEventLog
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig
import com.callaria.superclass.network.utils.NetworkHubbleUtils

import java.io.IOException
import java.util.HashMap

import okhttp3.Interceptor
import okhttp3.Response

class ResponseInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val callUrl = chain.call().request().url.toString()
        val request = chain.request()
        val response = chain.proceed(request)
        if (NetworkConfig.getInstance().isNetworkBusinessOpen()) {
            NetworkHubbleUtils.reportBusinessHubble(request, response)
        }
        val responseCode = response.code
        val errorMsg = response.message
        // 网络静默错误日志上报
        if (responseCode != 200) {
            NetworkEventLog.log(callUrl, responseCode, errorMsg)
        }

        //自定义接口link逻辑
        val relation = response.headers["Rock-Relation"]
        // A blank or missing header leaves the stored parameter untouched.
        relation?.takeIf { it.isNotBlank() }?.let {
            val data = HashMap<String, String>()
            data["rock_relation"] = it
            HubbleStatisticsUtils.putCustomCommonParam(data)
        }
        return response
    }
}
