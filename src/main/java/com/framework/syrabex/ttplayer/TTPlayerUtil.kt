/*
 * Hashes URLs into cache keys and decides which URLs count as local and need no preload.
 */
package com.framework.syrabex.ttplayer

import android.net.Uri
import com.ixtavan.common_library.app.AppConfig
import com.ss.ttvideoengine.TTVideoEngine

private val localPath = AppConfig.application.filesDir.absolutePath

private fun isFileScheme(url: String): Boolean {
    return Uri.parse(url).scheme?.equals("file", true) ?: false
}

fun getCacheKey(url: String): String {
    return TTVideoEngine.computeMD5(url)
}

fun isLocalFile(url: String): Boolean {
    return when {
        // The checks run in order: the app files path wins over an "http" prefix, and otherwise
        // only a file scheme counts as local.
        url.contains(localPath) -> true
        url.startsWith("http") -> false
        else -> isFileScheme(url)
    }
}
