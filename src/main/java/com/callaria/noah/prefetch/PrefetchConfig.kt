/*
 * Holds what the prefetch manager needs: the application, the network transport, the cache root
 * and the space limits.
 */
package com.callaria.noah.prefetch

import android.app.Application
import android.text.TextUtils

class PrefetchConfig @JvmOverloads constructor(
    val context: Application,
    val network: IPrefetchNetwork,
    fileRootPath: String = "",
    val maxSpace: Long = 200L * 1024 * 1024, // 200M
    val maxShrink: Long = 50L * 1024 * 1024 // 50M
) {

    var fileRootPath: String = fileRootPath

    init {
        // An empty path falls back to the external cache dir, or to the internal cache dir when
        // the external one is null.
        if (TextUtils.isEmpty(fileRootPath)) {
            this.fileRootPath = context.externalCacheDir?.path ?: context.cacheDir.path
        }
    }
}
