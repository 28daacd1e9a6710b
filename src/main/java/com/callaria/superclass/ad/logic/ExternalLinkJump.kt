/*
 * Turns an ad's target into a deep link the Router can open, then navigates to it. jump runs only
 * for a jump type other than NONE with a non-blank url. resolveUrl passes through links already in
 * the app's deep-link scheme, wraps H5 targets as a "web" jump link, wraps mini-program and
 * customer-service targets as a "miniprogram" link, and leaves other types raw. Both wrappers
 * share createUriBuilder. For the "gongkao" app label with both ids given, appendCategoryIdToUrl
 * then adds a category id to the nested link.
 */
package com.callaria.superclass.ad.logic

import android.content.Context
import android.net.Uri
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.router.Router
import java.net.URLDecoder

/**
 * Read lazily on first use, so IAppContext must be ready before the first ad jump.
 */
private val deeplinkScheme by lazy {
    IAppContext.get().getDeepLinkSchema()
}


/**
 * 给远程教研云H5链接添加分类id参数
 */
fun appendCategoryIdToUrl(url: String, subjectId: Long, examAreaId: Long): String {
    val uri = Uri.parse(url)
    // Only "web" jump links are rewritten; any other url, or one without a link parameter, comes
    // back unchanged.
    if (uri.getQueryParameter("category") == "web") {
        val link = uri.getQueryParameter("link") ?: return url
        val categoryId = SubjectInterestedManager.getSelectedJiaoYanSubjectId(subjectId, examAreaId)
        // An empty category id or an empty link also leaves the url unchanged.
        if (categoryId.length > 0 && link.length > 0) {
            // The link value is decoded, given the extra parameter, then encoded with Uri.encode
            // so it can be nested again as one parameter value.
            val decodeUrl = URLDecoder.decode(link, "utf-8")
            val linkUri = Uri.parse(decodeUrl)
            val resultUrl = Uri.encode(linkUri.buildUpon()
                .appendQueryParameter("jiaoYanCloudCategoryId", categoryId).build().toString())
            // The query is cleared and rebuilt in the original key order, replacing only link; a
            // repeated key is written once with its first value.
            val urlBuilder = uri.buildUpon().clearQuery()
            uri.queryParameterNames.forEach { key ->
                if (key == "link") {
                    urlBuilder.appendQueryParameter(key, resultUrl)
                } else {
                    urlBuilder.appendQueryParameter(key, uri.getQueryParameter(key))
                }
            }
            return urlBuilder.build().toString()
        }
    }

    return url
}

/**
 * 构建拼接H5所需的信息
 */
private fun AdData.buildWebUrl(
    useNoah: Boolean,
    noahStrategy: Int,
    pageSource: String
): String {
    val uriBuilder = createUriBuilder("web", url, useNoah, noahStrategy, pageSource)
    return uriBuilder.build().toString()
}

/**
 * 构建拼接小程序所需的信息
 */
private fun AdData.buildMiniProgramUrl(): String {
    // A blank mini-program id gives an empty string instead of a jump link.
    if (miniApp.miniProgramId.isBlank()) return ""
    // Mini-program links ignore the caller's noah settings and always carry noah=0,
    // noahStrategy=-1 and pageSource=others.
    val uriBuilder = createUriBuilder("miniprogram", url, false, -1, "others")
        .appendQueryParameter("jumpWechatId", miniApp.miniProgramId)
    // The customer-service id is added only for CUSTOMER_SERVICE ads that have one.
    if (jumpType == ExternalLinkJumpType.CUSTOMER_SERVICE && miniApp.customerServiceId.isNotBlank()) {
        uriBuilder.appendQueryParameter("jumpWechatContentId", miniApp.customerServiceId)
    }
    return uriBuilder.build().toString()
}

/**
 * 根据广告类型解析跳转url
 */
private fun AdData.resolveUrl(useNoah: Boolean, noahStrategy: Int, pageSource: String): String {
    // scheme的直接跳转，避免重复拼接参数
    if (url.startsWith("$deeplinkScheme://")) return url
    // UNKNOWN, NONE and NATIVE fall to the else branch and keep the raw url.
    return when (jumpType) {
        ExternalLinkJumpType.H5 -> {
            this.buildWebUrl(useNoah, noahStrategy, pageSource)
        }
        ExternalLinkJumpType.MINI_PROGRAM, ExternalLinkJumpType.CUSTOMER_SERVICE -> {
            this.buildMiniProgramUrl()
        }
        else -> url
    }
}

private fun AdData.createUriBuilder(
    category: String,
    link: String,
    useNoah: Boolean,
    noahStrategy: Int,
    pageSource: String
): Uri.Builder {
    // With the defaults this builds "<scheme>://jump?category=web&link=<encoded
    // url>&pageSource=others&noah=0&noahStrategy=-1".
    return Uri.Builder().scheme(deeplinkScheme)
        .authority("jump")
        .appendQueryParameter("category", category)
        .appendQueryParameter("link", link)
        .appendQueryParameter("pageSource", pageSource)
        .appendQueryParameter("noah", if (useNoah) "1" else "0")
        .appendQueryParameter("noahStrategy", noahStrategy.toString())
}

/**
 * 广告跳转。无有效url不跳转
 * @param useNoah 是否使用noah
 * @param noahStrategy noah策略id
 * @param pageSource 来源页面
 */
fun AdData.jump(
    context: Context,
    useNoah: Boolean = false,
    noahStrategy: Int = -1,
    pageSource: String = "others",
    subjectId: Long? = null,
    examAreaId: Long? = null
) {
    // Both checks must pass, so a NONE ad or a blank url is only logged.
    if (jumpType != ExternalLinkJumpType.NONE && url.isNotBlank()) {
        var resultUrl = resolveUrl(useNoah, noahStrategy, pageSource)
        // 给gongkao项目的广告跳转地址增加分类id
        if (IAppContext.get().getAppLabel() == "gongkao" && examAreaId != null && subjectId != null) {
            resultUrl = appendCategoryIdToUrl(resultUrl, subjectId, examAreaId)
        }
        trackD("广告跳转：$resultUrl, 原始信息：${this}")
        Router.navigation(context, resultUrl, 5)
    } else {
        trackD("广告无法跳转：jumpType is $jumpType, url is $url")
    }
}
