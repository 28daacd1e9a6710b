/*
 * Accepts a non-blank URL if, once trimmed and lowercased, it starts with javascript: or <html>,
 * or if Uri.parse finds any scheme.
 */
package com.callaria.superclass.util

import android.net.Uri

/**
 * 判断url是否可以用于Webview加载
 */
fun isValidUrlForWebview(url: String): Boolean {
    if (url.isBlank()) {
        return false
    }
    val lowerUrl = url.trim().lowercase()
    if (lowerUrl.startsWith("javascript:") || lowerUrl.startsWith("<html>")) {
        return true
    }
    try {
        val uri = Uri.parse(url)
        return !uri.scheme.isNullOrEmpty()
    } catch (e: Exception) {
    }
    return false
}
