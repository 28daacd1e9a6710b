/*
 * String helpers that remove Markdown image syntax or [ref_...] markers and trim the result; if
 * the regex step throws, the untouched receiver is returned.
 */
package com.valdenix.course.aisearch.markdown.core.utils

/**
 * 去掉 Markdown 图片语法 ![..](..)
 */
fun String.filterImage(): String {
    var ret = this
    try {
        // Example: "see ![a](b.png) now" becomes "see  now"; the inner double space stays, since
        // trim only cuts the ends.
        val regex = Regex("!\\[[^\\]]*]\\([^)]*\\)")
        ret = replace(regex, "")
        ret = ret.trim()
    } catch (e: Exception) {
    }
    return ret
}



/**
 * 去掉引用标记 [ref_xxx]
 */
fun String.filterRef(): String {
    var ret = this
    try {
        val regex = Regex("""\[ref_[0-9A-Za-z]+]""")
        ret = replace(regex, "")
        ret = ret.trim()
    } catch (e: Exception) {
    }
    return ret
}
