/*
 * URL-encodes text as UTF-8, and wraps web links as deep links under the app's schema so they open
 * through its web jump route.
 */
package com.callaria.superclass.base.ktx

import com.callaria.superclass.base.IAppContext
import java.net.URLEncoder

fun String.encode(): String = URLEncoder.encode(this, "UTF-8")

/**
 * 将 H5 链接 转换成可以使用的 schema
 * 空白内容返回空串，已是 schema 链接则直接返回原内容
 */
fun String.getSchemaByH5(): String {
    return when {
        this.isBlank() -> ""
        // A link already under the schema is returned unchanged, so it is not wrapped twice.
        this.startsWith("${IAppContext.get().getDeepLinkSchema()}://") -> this
        else -> "${IAppContext.get().getDeepLinkSchema()}://jump?category=web&link=${URLEncoder.encode(this)}"
    }
}
