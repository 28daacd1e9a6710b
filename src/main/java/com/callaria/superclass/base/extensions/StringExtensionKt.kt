/*
 * String helpers: run an action only for non-blank text, and strip a trailing suffix once.
 */
package com.callaria.superclass.base.extensions

inline fun String.ifNotBlank(action: (String) -> Unit) {
    if (!isBlank()) {
        action(this)
    }
}

// 去除字符串后缀
fun String.removeLastSuffix(suffix: String): String {
    return if (this.endsWith(suffix)) {
        this.removeSuffix(suffix)
    } else {
        this
    }
}
