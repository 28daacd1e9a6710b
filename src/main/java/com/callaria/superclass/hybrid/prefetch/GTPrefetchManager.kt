/*
 * Wraps NoahPrefetchManager as the app's entry point: it passes on init and clear calls, gates
 * cache reads on the remote prefetch toggle, and turns page URLs into CDN prefetch requests. The
 * CDN path runs on the IO thread. prefetchSSRByCDNAsync posts to ThreadManager, prefetchSSRByCDN
 * reads the prefix-to-CDN map from NoahPrefetchHelper, and each URL/prefix match becomes one
 * PrefetchRequest. Idle pre-caching and release each act on both NoahWebViewCacher and
 * NoahResPreCacher.
 */
package com.callaria.superclass.hybrid.prefetch

import android.app.Activity
import android.content.Context
import com.callaria.noah.prefetch.NoahPrefetchManager
import com.callaria.noah.prefetch.PrefetchConfig
import com.callaria.noah.prefetch.PrefetchRequest
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.hybrid.cache.NoahWebViewCacher
import com.callaria.superclass.hybrid.prefetch.report.NoahReporter
import com.callaria.superclass.util.AddParamToH5Util
import java.io.File

object GTPrefetchManager {

    private const val TAG = "NoahPrefetch"

    /**
     * 初始化对外接口
     */
    fun initialize(config: PrefetchConfig) {
        NoahPrefetchManager.initialize(config, NoahReporter)
    }

    /**
     * 获取指定接口的缓存数据
     */
    fun getPrefetchData(url: String): File? {
        // The toggle is checked before any lookup, so while it is off null is returned even when
        // files from an earlier prefetch are still stored.
        if (!NoahPrefetchHelper.canPrefetch()) {
            MyLogger.d(TAG, "未开启预缓存开关")
            return null
        }
        return NoahPrefetchManager.getPageCache(url)
    }

    fun clear(url: String) {
        NoahPrefetchManager.clear(url)
    }

    fun clearAll() {
        NoahPrefetchManager.clearAll()
    }

    fun prefetchSSRByCDNAsync(urlList: List<String>?) {
        // Moved off the caller's thread because getCDNs parses JSON and reading the user agent may
        // go to SharedPreferences.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO) {
            prefetchSSRByCDN(urlList)
        }
    }

    /**
     * 使用CDN资源进行预缓存
     */
    @JvmStatic
    private fun prefetchSSRByCDN(urlList: List<String>?) {
        if (urlList == null || urlList.isEmpty()) {
            MyLogger.w(TAG, "Noah SSR CDN预取：空预缓存列表")
            return
        }
        val cdnMap = NoahPrefetchHelper.getCDNs()
        if (cdnMap == null || cdnMap.isEmpty()) {
            MyLogger.w(TAG, "Noah SSR CDN预取：cdn映射表空（开关可能关闭）")
            return
        }
        val requests = arrayListOf<PrefetchRequest>()
        cdnMap.keys.let { keys ->
            for (item in urlList) {
                // Every key is tried, so an item that starts with two keys yields two requests,
                // and an item that starts with none is dropped without a log.
                for (key in keys) {
                    if (item.startsWith(key)) {
                        val cacheFetchUrl = AddParamToH5Util.generateCommonParam(
                            item,
                            IAppContext.getApplication()
                        )
                        val cdn = cdnMap[key] as String

                        val downloadUrl = AddParamToH5Util.generateCommonParam(
                            item.replace(key, cdn),
                            IAppContext.getApplication()
                        )
                        // The user agent comes from NoahPrefetchHelper, which may rebuild and
                        // store it here if the saved one is stale.
                        val heads = mutableMapOf("user-agent" to NoahPrefetchHelper.getUserAgent())
                        requests.add(PrefetchRequest(cacheFetchUrl, downloadUrl, heads))
                    }
                }
            }
        }
        // Reached with an empty list when no item matched any key.
        NoahPrefetchManager.prefetchData(requests)
    }

    /**
     * 离线缓存接口相关
     */
    fun preCacheByIdle(context: Context) {
        NoahWebViewCacher.preLoadUrlIdle()
        // Resource pre-caching needs an Activity, so other contexts get only the WebView preload.
        if (context is Activity) {
            NoahResPreCacher.preCacheRes(context)
        }
    }

    fun releaseCacheIdle() {
        NoahWebViewCacher.release()
        NoahResPreCacher.release()
    }
}
