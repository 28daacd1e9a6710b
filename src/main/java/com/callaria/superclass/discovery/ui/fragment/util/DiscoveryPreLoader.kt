/*
 * Builds the discovery page URL with the user's subjects attached and asks the hybrid service to
 * prefetch its server-rendered page. Every read of discoveryUrl recomputes the value, so a
 * prefetch always uses the current subject list.
 */
package com.callaria.superclass.discovery.ui.fragment.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.util.AddParamToH5Util
import java.net.URLEncoder

/**
 * 发现页 SSR 预加载
 */
object DiscoveryPreLoader {
    private const val logTag = "DiscoveryPreLoader"

    //添加订阅条件
    val discoveryUrl: String get() {
        val discoveryUrl = DiscoveryABTestManager.getDiscoveryUrl()
        val subjects = SubjectInterestedManager.userSubjects
        // Each subject gets a trailing comma, and substringBeforeLast then drops the last one. For
        // example, subjects [3, 7] give "3,7,", which becomes "3,7" and is URL-encoded as "3%2C7".
        // With no subjects there is no comma, so the whole empty string is kept.
        var interestedStrings = StringBuilder()
        subjects.forEach {
            interestedStrings.append(it).append(",")
        }
        val encodeStr =
            URLEncoder.encode(interestedStrings.toString().substringBeforeLast(","), "UTF-8")
        val interestedHash = hashMapOf("blog_category" to encodeStr)
        val newUrl = AddParamToH5Util.urlAddParams(discoveryUrl, interestedHash)
        MyLogger.d(logTag, "DiscoveryUrl: subjects=${encodeStr}, url=${newUrl}")
        return newUrl
    }

    fun preLoadDiscoverySSR(context: Context) {
        val urlList = arrayListOf<String>().apply {
            add(discoveryUrl)
        }
        // The service is looked up by router path and cast as nullable. If the lookup yields null,
        // nothing is prefetched, but the URL list is still logged.
        val hybridService = ARouter.getInstance().build("/hybrid/hybrid_service")
            .navigation(context) as IHybridService?
        hybridService?.prefetchSSR(urlList)

        MyLogger.d(logTag, "preLoadDiscoverySSR: $urlList")
    }
}
