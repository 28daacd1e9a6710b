/*
 * Inspects HTTP responses passed to this interceptor hook and, for configured request paths,
 * extracts links from the JSON body and hands them to the SSR prefetcher. intercept filters out
 * null pairs, non-200 codes, an empty path list and paths that match no prefix, then
 * parseResponseBody copies the buffered body and parses it on an IO thread. parseAndPrefetch
 * requires code and status to be zero, walks the JSON recursively for link values, starts
 * prefetching and records the links in prefetchedUrls, which inAutoPrefetchList checks by prefix.
 * refreshAutoPrefetch must run to load the path prefixes; until then every response is skipped.
 */
package com.callaria.superclass.hybrid.prefetch.auto

import android.net.Uri
import android.util.Log
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.hybrid.prefetch.GTPrefetchManager
import com.callaria.superclass.hybrid.prefetch.NoahPrefetchHelper
import com.callaria.superclass.network.retrofit.interceptor.BypassInterceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

object NoahAutoPrefetchNetHooker : BypassInterceptor.Hooker {
    private val TAG = "NoahAutoPrefetchNetHooker"
    /**
     * Path prefixes from configuration, filled by refreshAutoPrefetch; while the list is empty the
     * hook does nothing.
     */
    private val autoPrefetchPaths = mutableListOf<String>()
    /**
     * Guarded by its own lock, because IO threads add to it while other callers read it.
     */
    private val prefetchedUrls = mutableListOf<String>()

    /**
     * 查找所有的value, 拼装进urls
     */
    private fun collectUrls(json: JSONObject, destUrls: MutableList<String>) {
        // String values go through extractUrl and objects recurse; arrays are scanned one level,
        // so arrays nested directly inside arrays are skipped. Duplicate links are kept.
        val keys = json.keys()
        while (keys.hasNext()) {
            val value = json[keys.next()]
            if (value is String) {
                var result = extractUrl(value)
                if (result.isNullOrEmpty()) continue
                destUrls.add(result)
            } else if (value is JSONObject) {
                collectUrls(value, destUrls)
            } else if (value is JSONArray) {
                for (index in 0 until value.length()) {
                    val content = value.get(index)
                    if (content is String) {
                        val result = extractUrl(content)
                        if (result.isNullOrEmpty()) continue
                        destUrls.add(result)
                    } else if (content is JSONObject) {
                        collectUrls(content, destUrls)
                    }
                }
            }
        }
    }

    /**
     * 判断是否链接，如果跳转至web-view的deeplink，链接
     *
     * @return 如果是链接返回链接，否则返回null
     */
    private fun extractUrl(possibleLink: String): String? {
        return when {
            // Any string starting with "http" counts unless it ends in .jpg, .jpeg, .png or .mp4:
            // a link ending .png gives null, while a page link is returned unchanged.
            possibleLink.startsWith("http") -> {
                if (possibleLink.endsWith(".jpg") || possibleLink.endsWith(".jpeg") || possibleLink.endsWith(
                        ".png"
                    ) || possibleLink.endsWith(".mp4")
                ) {
                    null
                } else {
                    possibleLink
                }
            }

            // deeplink
            possibleLink.startsWith(IAppContext.get().getDeepLinkSchema()) && possibleLink.contains("category=web") -> {
                Uri.parse(possibleLink).getQueryParameter("link")
            }

            else -> null
        }
    }

    private fun parseResponseBody(response: Response) {
        // request(Long.MAX_VALUE) buffers the whole body, and reading a clone leaves the original
        // buffer unconsumed for the rest of the response handling.
        val buffer = response.body?.source()?.apply { request(Long.MAX_VALUE) }?.buffer()
            ?: return
        try {
            val copy = buffer.clone()
            val bufferString = copy.readString(Charset.forName("UTF-8")) ?: return
            // Parsing and prefetching run on an IO thread; exceptions there, such as malformed
            // JSON, are only logged.
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO) {
                try {
                    parseAndPrefetch(bufferString)
                } catch (e: Exception) {
                    MyLogger.e(TAG, Log.getStackTraceString(e))
                }
            }
        } catch (e: Exception) {
            MyLogger.e(TAG, Log.getStackTraceString(e))
        }
    }

    private fun parseAndPrefetch(bufferStr: String) {
        val json = JSONObject(bufferStr)
        // optInt returns 0 for a missing key, so a body with neither code nor status passes this
        // check.
        val topCode = json.optInt("code")
        val innerCode = json.optInt("status")
        if (topCode != 0 || innerCode != 0) {
            MyLogger.d(TAG, "Noah自动预取：response code/status != 0")
            return
        }

        val urls = mutableListOf<String>()
        collectUrls(json, urls)
        MyLogger.d(TAG, "Noah自动预取：解析到urls, $urls")

        if (urls.isNotEmpty()) {
            GTPrefetchManager.prefetchSSRByCDNAsync(urls)
            // Recorded under the same lock that inAutoPrefetchList uses.
            synchronized(prefetchedUrls) { prefetchedUrls.addAll(urls) }
        }
    }

    fun inAutoPrefetchList(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        // Prefix match: a URL counts when it starts with any recorded link, so a recorded link
        // with extra query parameters appended still matches.
        return synchronized(prefetchedUrls) { prefetchedUrls.any { url.startsWith(it) } }
    }

    override fun intercept(request: Request?, response: Response?) {
        val startTime = System.currentTimeMillis()
        if (null == request || null == response) {
            MyLogger.w(TAG, "Noah自动预取：request/response is null")
            return
        }
        if (response.code != 200) {
            MyLogger.w(TAG, "Noah自动预取：http code != 200")
            return
        }

        if (autoPrefetchPaths.isEmpty()) {
            MyLogger.w(TAG, "Noah自动预取：Rock=关闭")
            return
        }

        // Only the encoded path is compared, by prefix; host and query are ignored.
        val urlPath = request.url.encodedPath
        var hit = false
        for (target in autoPrefetchPaths) {
            if (urlPath.startsWith(target)) {
                hit = true
                break
            }
        }
        if (!hit) {
            MyLogger.w(TAG, "Noah自动预取：非目标path， $urlPath")
            return
        }
        parseResponseBody(response)
        val endTime = System.currentTimeMillis()
        // The measured time covers filtering and body buffering only, because JSON parsing happens
        // later on another thread.
        MyLogger.e(TAG, "Noah自动预取：解析耗时=${endTime - startTime}")
    }

    fun refreshAutoPrefetch() {
        // Clearing prefetchedUrls makes earlier links stop matching in inAutoPrefetchList until
        // new responses add them again.
        autoPrefetchPaths.clear()
        synchronized(prefetchedUrls) { prefetchedUrls.clear() }
        val noahAutoPreFetchPath = NoahPrefetchHelper.getAutoPrefetchApis()
        if (!noahAutoPreFetchPath.isNullOrEmpty()) {
            autoPrefetchPaths.addAll(noahAutoPreFetchPath)
        }
        MyLogger.w(TAG, "Noah自动预取：更新Rock配置， $autoPrefetchPaths")
    }
}
