/*
 * Coordinates prefetching pages and their network data into a per-URL disk cache under the
 * configured root. initialize must run first: it stores the config, reporter and NoahPrefetchSp
 * store that every other call uses. prefetchData trims cache space, then for each request launches
 * a background coroutine that prefetches the page and, on success, fetches its data into a "data"
 * folder beside it. A failed refresh clears that URL's cache. getPageCache and getNetDataCache
 * read those files back, locating them by the MD5 of the URLs.
 */
package com.callaria.noah.prefetch

import android.system.Os
import android.util.Log
import com.callaria.noah.prefetch.base.PrefetchCallback
import com.callaria.noah.prefetch.base.PrefetchReporter
import com.callaria.noah.prefetch.netdata.NoahNetDataFetcher
import com.callaria.noah.prefetch.page.NoahPagePrefetcher
import com.callaria.noah.prefetch.storage.NoahCacheCleaner
import com.callaria.noah.prefetch.storage.NoahPrefetchSp
import com.callaria.noah.utils.FileUtils
import com.callaria.noah.utils.LOG
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object NoahPrefetchManager {

    private const val TAG = "NoahPrefetch"
    /**
     * Relative path under fileRootPath that holds every per-URL cache directory.
     */
    const val NOAH_PREFETCH_DIR = "noah/prefetch"

    private var reporter: PrefetchReporter? = null

    /**
     * lateinit, so clear and clearAll, which read it, throw UninitializedPropertyAccessException
     * if called before initialize.
     */
    private lateinit var noahPrefetchSp: NoahPrefetchSp
    /**
     * Stays null until initialize; getPageCache, getNetDataCache and prefetchData return null, an
     * empty object or nothing while it is null.
     */
    private var prefetchConfig: PrefetchConfig? = null

    /**
     * Calling again replaces the config and reporter and creates a new NoahPrefetchSp.
     */
    fun initialize(config: PrefetchConfig, reporter: PrefetchReporter) {
        prefetchConfig = config
        this.reporter = reporter
        noahPrefetchSp = NoahPrefetchSp(config.context)
    }

    /**
     * Returns the page file only when both the per-URL directory and the file inside it exist;
     * only existence is checked.
     */
    fun getPageCache(url: String): File? {
        prefetchConfig?.let {
            val file = File(it.fileRootPath, NOAH_PREFETCH_DIR)
            val dir = File(file, FileUtils.md5(url.toByteArray()))
            if (!dir.exists()) {
                LOG.e(TAG, "获取页面缓存：未找到缓存主目录， ${dir.absolutePath}， url=$url")
                return null
            }
            // The same hash names both the directory and the file, so for hash H the page lives at
            // <root>/noah/prefetch/H/H.
            val pageCache = File(dir, FileUtils.md5(url.toByteArray()))
            if (!pageCache.exists()) {
                LOG.e(TAG, "获取页面缓存：未找到缓存文件，${pageCache.absolutePath}， url=$url")
                return null
            }
            return pageCache
        }
        return null
    }

    /**
     * 获取数据缓存
     */
    fun getNetDataCache(pageUrl: String, dataUrl: String): JSONObject {
        prefetchConfig?.let {
            // A cache miss still returns both keys with empty values, so callers see the same
            // shape on a hit or a miss.
            val resultJsonObject = JSONObject()
            try {
                resultJsonObject.put("timestamp", "")
                resultJsonObject.put("response", "")
            } catch (e: JSONException) {
                LOG.e(TAG, "获取数据缓存: json拼装异常")
            }

            val file = File(it.fileRootPath, NOAH_PREFETCH_DIR)
            // Data is keyed by the page URL first: <root>/noah/prefetch/md5(pageUrl)/data, the
            // same folder prefetchData hands to NoahNetDataFetcher.
            var dir = File(file, FileUtils.md5(pageUrl.toByteArray()) + "/data")
            if (!dir.exists()) {
                LOG.w(TAG, "获取数据缓存: 未找到数据缓存目录，${dir.absolutePath}")
                // Separate report codes distinguish a missing data folder ("netdataNoHost") from a
                // missing data file ("netdataNoCache").
                reporter?.onReport(
                    PrefetchReporter.MODULE_NORMAL,
                    PrefetchReporter.LOG_TYPE_ERROR,
                    "netdataNoHost",
                    "$dir not exist"
                )
                return resultJsonObject
            }
            // dir now points to the data file itself, named by the MD5 of dataUrl.
            dir = File(dir, FileUtils.md5(dataUrl.toByteArray()))
            if (!dir.exists()) {
                LOG.w(TAG, "获取数据缓存: 未找到数据缓存文件，${dir.absolutePath}")
                reporter?.onReport(
                    PrefetchReporter.MODULE_NORMAL,
                    PrefetchReporter.LOG_TYPE_ERROR,
                    "netdataNoCache",
                    "$dir not exist"
                )
                return resultJsonObject
            }
            // Reads the whole file as text; an IOException here is not caught and reaches the
            // caller.
            val data = dir.bufferedReader().use {
                it.readText()
            }
            try {
                // The timestamp is the file's modification time in whole seconds since the epoch,
                // stored as a string.
                val stat = Os.lstat(dir.absolutePath)
                resultJsonObject.put("timestamp", stat.st_mtime.toString())
                resultJsonObject.put("response", data)
            } catch (e: JSONException) {
                LOG.e(TAG, "获取数据缓存: ${Log.getStackTraceString(e)}")
            }
            LOG.e(TAG, "获取数据缓存: pageUrl=$pageUrl \n data=$data")
            return resultJsonObject
        }
        // Without a config the result has no keys at all, unlike the miss case above.
        return JSONObject()
    }

    /**
     * Returns at once; each request runs in its own GlobalScope coroutine on the IO dispatcher, so
     * requests proceed in parallel and are not tied to any lifecycle.
     */
    fun prefetchData(requestList: List<PrefetchRequest>?) {
        prefetchConfig?.let {
            val rootDir = File(it.fileRootPath, NOAH_PREFETCH_DIR)
            // The root must exist before shrinking, and both steps run even when requestList is
            // null.
            ensureDirectory(rootDir)

            NoahCacheCleaner.shrinkPrefetchSpace(it, noahPrefetchSp, rootDir)

            if (requestList == null) return
            for (request in requestList) {
                GlobalScope.launch(Dispatchers.IO) {
                    // An exception thrown in this try block is only logged; other requests run in
                    // their own coroutines and are unaffected.
                    try {
                        reporter?.onReport(
                            PrefetchReporter.MODULE_DATA,
                            PrefetchReporter.LOG_TYPE_NORMAL, "start", "url=${request.url}"
                        )

                        // The per-URL directory is created before the page prefetcher receives it.
                        val noahPagePrefetcher = NoahPagePrefetcher(
                            prefetchConfig, reporter, noahPrefetchSp, request,
                            File(rootDir, FileUtils.md5(request.url.toByteArray()))
                                .also { dir -> ensureDirectory(dir) }
                        )
                        noahPagePrefetcher.prefetchData(object : PrefetchCallback {

                            override fun onSuccess(result: String, extra: Any?) {
                                // Only a File extra leads to the data fetch; the result string is
                                // not used.
                                if (extra is File) {
                                    val noahNetDataFetcher = NoahNetDataFetcher(
                                        prefetchConfig,
                                        reporter,
                                        request.url,
                                        extra,
                                        File(
                                            rootDir,
                                            FileUtils.md5(request.url.toByteArray()) + "/data"
                                        )
                                    )
                                    noahNetDataFetcher.fetchData()
                                } else {
                                    LOG.e(
                                        TAG,
                                        "页面缓存结果：未知extra类型，无法解析页面数据: ${request.url}"
                                    )
                                }
                            }

                            override fun onFail(errorCode: Int, errorMsg: String) {
                                LOG.e(
                                    TAG,
                                    "页面缓存结果：刷新异常：errCode=${errorCode}, errMsg=${errorMsg}, url=${request.url}"
                                )
                                // On a failed refresh the URL's cache is cleared rather than kept.
                                NoahCacheCleaner.clear(prefetchConfig, noahPrefetchSp, request.url)
                            }

                            // No data fetch is started, so the existing data files are left as
                            // they are.
                            override fun onNoUpdate() {
                                LOG.e(TAG, "页面缓存结果：无更新，附属数据及资源无需更新：${request.url}")
                            }

                        })
                    } catch (e: Exception) {
                        LOG.e(TAG, "页面缓存结果：未知异常, ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Both clear methods delegate to NoahCacheCleaner with the possibly null config.
     */
    fun clear(url: String) {
        NoahCacheCleaner.clear(prefetchConfig, noahPrefetchSp, url)
    }

    fun clearAll() {
        NoahCacheCleaner.clearAll(prefetchConfig, noahPrefetchSp)
    }

    /**
     * mkdirs creates any missing parents; its boolean result is ignored.
     */
    private fun ensureDirectory(rootDir: File) {
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }
    }
}
