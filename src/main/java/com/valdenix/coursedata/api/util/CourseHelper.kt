/*
 * Works out which source string a recommended course card shows for detail and enrollment, and
 * reads one query parameter from a jump URL. Both card extensions go through resolveCardSource.
 * Only activity-ad courses look at their URL, using the ad's own source as the fallback.
 * getUrlTargetValue URL-decodes the string and, for the app's deep links, also searches the nested
 * "link" URL.
 */
package com.valdenix.coursedata.api.util

import android.net.Uri
import com.valdenix.coursedata.api.model.COURSE_FROM_ACTIVITY_AD
import com.valdenix.coursedata.api.model.RecommendCardData
import com.callaria.superclass.base.IAppContext
import java.net.URLDecoder

/**
 * 获取真正展示的详情来源
 */
fun RecommendCardData.getRealDetailSource(): String {
    return resolveCardSource(this, cardSource.detail)
}

/**
 * 获取真正展示的报名来源
 */
fun RecommendCardData.getRealEnrollSource(): String {
    return resolveCardSource(this, cardSource.signup)
}

/**
 * An activity-ad course takes the URL's "source" parameter, falling back to adData.source; any
 * other course returns defaultSource unchanged.
 */
private fun resolveCardSource(card: RecommendCardData, defaultSource: String): String {
    return if (card.cardData.course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
        card.cardData.course.url.getUrlTargetValue(
            "source",
            card.cardData.course.adData.source
        )
    } else {
        defaultSource
    }
}

/**
 * 从跳转链接中获取 targetKey 对应的值，
 * 若为本应用的深度链接且自身没有该值，则从其 link 参数中的链接继续查找
 */
fun String.getUrlTargetValue(
    targetKey: String,
    defaultValue: String
): String {
    if (isBlank()) {
        return defaultValue
    }
    var realValue = defaultValue
    try {
        val uri = Uri.parse(URLDecoder.decode(this, "utf-8"))
        if (uri != null) {
            realValue =
                if (IAppContext.get().getDeepLinkSchema() == uri.scheme) {
                    // For app deep links a missing or blank own value falls through to the "link"
                    // URL, then to defaultValue.
                    uri.getQueryParameter(targetKey).takeIf { !it.isNullOrBlank() }
                        ?: Uri.parse(uri.getQueryParameter("link"))?.getQueryParameter(targetKey)
                                ?: defaultValue
                } else {
                    // Other schemes read only their own parameter; absent becomes empty and is
                    // replaced below.
                    uri.getQueryParameter(targetKey).orEmpty()
                }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Decode or parse errors leave realValue at defaultValue, and a blank result is swapped for
    // it.
    return realValue.takeIf { it.isNotBlank() } ?: defaultValue
}
