/*
 * Runs one page-data prefetch. The request URL is hashed into a cache file name, and the etag
 * stored under that name is sent as if-none-match through NoahPageDownloader. The downloader's
 * outcomes are wrapped so that each is logged and reported before being forwarded to the caller.
 * On success, other cache entries in the host directory are removed, the staged "_down" file is
 * renamed to the final name, and the new etag is saved. Nothing runs when config is null.
 */
package com.callaria.noah.prefetch.page

import android.util.Log
import com.callaria.noah.prefetch.PrefetchConfig
import com.callaria.noah.prefetch.PrefetchRequest
import com.callaria.noah.prefetch.base.PrefetchCallback
import com.callaria.noah.prefetch.base.PrefetchReporter
import com.callaria.noah.prefetch.storage.NoahPrefetchSp
import com.callaria.noah.utils.FileUtils
import com.callaria.noah.utils.LOG
import org.json.JSONObject
import java.io.File

/**
 * NoahPage node页面数据预缓存
 * 【核心职责】
 * 数据的预缓存，对外透出数据获取接口，并对内各子模块进行统筹管理
 */
class NoahPagePrefetcher(
        private val config: PrefetchConfig?,
        private val reporter: PrefetchReporter?,
        private val prefetchSp: NoahPrefetchSp,
        private val request: PrefetchRequest,
        private val hostPathDir: File/*设置服务群缓存文件夹*/,
) {
    companion object {
        const val TAG = "NoahPagePrefetcher"
    }

    /**
     * Deletes every entry whose name does not end in "_down". Each entry is renamed to
     * "<name>_del" and that path is then deleted, recursively for directories. Any Exception or
     * Error is logged rather than thrown, so one failure ends the loop silently.
     */
    private fun clearStaleCache(hostCacheDir: File) {
        try {
            val hostFiles = hostCacheDir.listFiles()
            for (it in hostFiles) {
                if (it.name.endsWith("_down")) {
                    continue
                }
                val newFile = File(hostCacheDir, it.name + "_del")
                it.renameTo(newFile)
                if (newFile.isDirectory) {
                    newFile.deleteRecursively()
                } else {
                    newFile.delete()
                }
            }
        } catch (e : Exception) {
            LOG.w(TAG, Log.getStackTraceString(e))
        } catch (e : Error) {
            LOG.w(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * The cache name is FileUtils.md5 of the URL's bytes, or an empty string when that returns
     * null.
     */
    private fun toCacheFileName(url: String): String {
        return FileUtils.md5(url.toByteArray()) ?: ""
    }

    /**
     * 数据预缓存
     */
    fun prefetchData(prefetchCallback: PrefetchCallback) {
        if (config != null) {
            val cache = toCacheFileName(request.url)
            LOG.d(TAG, "预缓存准备：缓存文件名=$cache, 页面Url=${request.url}")
            val prefetchData = prefetchSp.getPrefetchData(cache)
            // The staging file "<name>_down" sits beside the final "<name>". Its suffix keeps it
            // out of clearStaleCache, so it survives the cleanup that runs before the rename.
            val downloadFile = File(hostPathDir, cache + "_down")
            val destFile = File(hostPathDir, cache)
            val heads = mutableMapOf<String, String>().apply {
                putAll(request.heads)
                // Put after request.heads, so the stored etag replaces any if-none-match the
                // request already carried.
                put("if-none-match", prefetchData.etag)
            }
            // The file is fetched from request.downloadUrl, while the cache name and saved record
            // are keyed by request.url.
            NoahPageDownloader.downloadData(request.downloadUrl, heads, destFile, downloadFile, config.network,
                    object : PrefetchCallback {
                override fun onFail(errorCode: Int, errorMsg: String) {
                    LOG.w(TAG, "预缓存更新失败：errorCode=$errorCode, errorMsg=$errorMsg ")
                    try {
                        val jsonObject = JSONObject().apply {
                            put("errorCode", errorCode)
                            put("errorMsg", errorMsg)
                        }
                        reporter?.onReport(PrefetchReporter.MODULE_DATA,
                                PrefetchReporter.LOG_TYPE_ERROR, "updateFailed", jsonObject.toString())
                    } catch (e: Exception) {
                        LOG.w(TAG, Log.getStackTraceString(e))
                    }
                    prefetchCallback.onFail(errorCode, errorMsg)
                }

                override fun onNoUpdate() {
                    LOG.w(TAG, "无需更新缓存: ${request.url}")
                    reporter?.onReport(PrefetchReporter.MODULE_DATA,
                            PrefetchReporter.LOG_TYPE_BIZ_ERROR, "updateNo", "url=${request.url}")
                    prefetchCallback.onNoUpdate()
                }

                override fun onSuccess(result: String, extra: Any?) {
                    clearStaleCache(hostPathDir)
                    // clearStaleCache has already removed the old file under the destination name.
                    // If the rename fails, the new etag is not saved, so the next prefetch sends
                    // the previous one, yet the caller still receives destFile.
                    val updateResult = downloadFile.renameTo(destFile)
                    if (updateResult) {
                        prefetchSp.savePrefetchData(cache, result, request.url)
                    }
                    LOG.e(TAG, "预缓存更新完毕：更新成功=$updateResult, cache=$cache, etag=$result, url=${request.url}")
                    reporter?.onReport(PrefetchReporter.MODULE_DATA,
                            PrefetchReporter.LOG_TYPE_NORMAL, "updateCache", "updateResult=$updateResult")
                    prefetchCallback.onSuccess(result, destFile)
                }
            })
        }
    }
}
