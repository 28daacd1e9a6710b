/*
 * Singleton that asks the hybrid service, found through ARouter, to prefetch SSR content for one
 * URL. Blank URLs are ignored. If the service is missing, the prefetch is skipped but the URL is
 * still logged.
 */
package com.callaria.superclass.base.fragment

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.router.IHybridService

object WebFragmentPreLoader {

    private const val TAG = "WebFragmentPreLoader"

    fun preLoadPassExamSSR(context: Context, url: String) {
        if (url.isBlank()) return

        val urls = arrayListOf(url)
        (ARouter.getInstance().build("/hybrid/hybrid_service").navigation(context) as IHybridService?)
            ?.prefetchSSR(urls)
        MyLogger.d(TAG, "preLoadPassExamSSR: $urls")
    }
}
