/*
 * Prefetches the network data a cached page declares, storing each response as a file in a
 * per-page data directory. fetchData first clears the directory, reads the page's meta info and
 * fetches its config; each entry of the config's "dataPrefetch" array is then passed to
 * fetchNetData on its own IO coroutine. fetchNetData fills headers and params from the page URL,
 * chooses GET or POST, sends the request through config's network and writes a successful response
 * body to dataDir. Progress and failures go both to the log and to the optional reporter.
 */
package com.callaria.noah.prefetch.netdata

import android.net.Uri
import android.util.Log
import com.callaria.noah.prefetch.Method
import com.callaria.noah.prefetch.PrefetchConfig
import com.callaria.noah.prefetch.base.PrefetchCallback
import com.callaria.noah.prefetch.base.PrefetchReporter
import com.callaria.noah.utils.FileUtils
import com.callaria.noah.utils.LOG
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * With a null config, meta config fetching and requests depend on how NoahMetaAnalyzer and the
 * config?.run block handle it, and no request is sent from fetchNetData.
 */
class NoahNetDataFetcher(
    private val config: PrefetchConfig?,
    private val reporter: PrefetchReporter?,
    private val pageUrl: String,
    /** 页面文件 */
    private val pageFile: File,
    private val dataDir: File
) {

    companion object {
        const val TAG = "NoahNetDataFetcher"

        /**
         * Only this exact code counts as success in fetchNetData; every other code, including
         * other 2xx codes, takes the failure path.
         */
        const val REQUEST_CODE_OK = 200
    }

    /**
     * 清除旧的网络数据缓存
     */
    private fun deleteOldCache(dataDir: File) {
        if (dataDir.exists()) {
            // The directory is moved to a sibling "<name>_del" before deletion, which frees the
            // original name for fetchData to recreate right after.
            val delDir = File(dataDir.parent, "${dataDir.name}_del")
            dataDir.renameTo(delDir)
            LOG.w(TAG, "清除旧网络数据缓存=${delDir.deleteRecursively()}")
        }
    }

    /**
     * Appends params as a query string, for example "/a?b=1" with {c: "d e"} gives
     * "/a?b=1&c=d%20e".
     */
    private fun appendParams(url: String, params: Map<String, Any>): String {
        val urlBuffer = StringBuilder(url)
        // The first added pair uses "?" only when the URL has no query yet; all later pairs use
        // "&".
        var join = if (urlBuffer.contains("?")) "&" else "?"
        for ((key, value) in params) {
            val item = "&$key="
            // A key is skipped when the URL already contains "&key=", so existing values are not
            // duplicated.
            if (!urlBuffer.toString().contains(item)) {
                // "${key}" values come already URL-encoded from NoahMetaAnalyzer, so '%' and '+'
                // are kept as they are and only the other characters are encoded.
                urlBuffer.append(join).append(key).append("=").append(Uri.encode(value.toString(), "%+"))
                join = "&"
            }
        }
        return urlBuffer.toString()
    }

    /**
     * 获取所有的网络数据
     */
    fun fetchData() {
        // 删除旧缓存
        deleteOldCache(dataDir)
        // Recreated after the delete so the response files written later have a directory to go
        // into.
        dataDir.mkdirs()
        reporter?.onReport(PrefetchReporter.MODULE_DATA, PrefetchReporter.LOG_TYPE_NORMAL, "meta", "pageUrl=${pageUrl}")

        val metaInfo = NoahMetaAnalyzer.analyzeMetaInfo(pageFile)
        // Without meta info there is no config to fetch, so nothing is prefetched for this page.
        if (metaInfo.isNullOrEmpty()) {
            LOG.e(TAG, "数据预取：未解析到 meta config 链接，page=$pageUrl")
            reporter?.onReport(PrefetchReporter.MODULE_DATA, PrefetchReporter.LOG_TYPE_BIZ_ERROR, "metaNone", "pageUrl=${pageUrl}")
            return
        }
        NoahMetaAnalyzer.fetchMetaConfig(config, metaInfo, object : PrefetchCallback {

            override fun onSuccess(result: String, extra: Any?) {
                try {
                    val jsonObject = JSONObject(result)
                    // getJSONArray throws JSONException when the key is missing; that is caught
                    // below and reported as "metaExp".
                    val jsonArray = jsonObject.getJSONArray("dataPrefetch")
                    if (jsonArray.length() <= 0) {
                        LOG.e(TAG, "数据预取：config json无dataPrefetch配置项, config=$metaInfo")
                        reporter?.onReport(PrefetchReporter.MODULE_DATA, PrefetchReporter.LOG_TYPE_BIZ_ERROR, "metaNoData", "pageUrl=${pageUrl}")
                        return
                    }
                    // Launched coroutines are not awaited, so fetchData returns before any request
                    // finishes and entries download concurrently.
                    for (i in 0 until jsonArray.length()) {
                        GlobalScope.launch(Dispatchers.IO) {
                            val jsonItem = jsonArray.get(i)
                            fetchNetData(jsonItem as JSONObject)
                        }
                    }

                } catch (e: JSONException) {
                    LOG.e(TAG, "数据预取：config json 解析异常：${Log.getStackTraceString(e)}")
                    reporter?.onReport(PrefetchReporter.MODULE_DATA, PrefetchReporter.LOG_TYPE_BIZ_ERROR, "metaExp", "exp=" + Log.getStackTraceString(e))
                }
            }

            // A failed config fetch is only logged, not reported.
            override fun onFail(errorCode: Int, errorMsg: String) {
                LOG.w(TAG, "数据预取：获取config json文件：errCode=$errorCode, errMsg=$errorMsg")
            }

            override fun onNoUpdate() {
                LOG.e(TAG, "数据预取：meta config无更新，" + " page=$pageUrl")
                reporter?.onReport(PrefetchReporter.MODULE_DATA, PrefetchReporter.LOG_TYPE_BIZ_ERROR, "metaNoUpdate", "pageUrl=${pageUrl}")
            }
        })
    }

    fun fetchNetData(prefetchJson: JSONObject) {
        // 先获取接口数据
        val url = prefetchJson.optString("url")
        // An entry without a "url" is skipped without a report.
        if (url.isNullOrEmpty()) {
            LOG.e(TAG, "数据预取：未找到数据接口url")
            return
        }
        reporter?.onReport(PrefetchReporter.MODULE_DATA, PrefetchReporter.LOG_TYPE_NORMAL, "netdata", prefetchJson.toString())

        val paramsJObj = prefetchJson.optJSONObject("params")
        val headersJObj = prefetchJson.optJSONObject("headers")

        val pageUri = Uri.parse(pageUrl)
        // Empty maps stand in when the entry has no headers or params object.
        var headerMap: Map<String, Any> = LinkedHashMap()
        var paramMap: Map<String, Any> = LinkedHashMap()
        headersJObj?.let {
            headerMap = NoahMetaAnalyzer.findValuesForJson(pageUri, it)
        }
        paramsJObj?.let {
            paramMap = NoahMetaAnalyzer.findValuesForJson(pageUri, it)
        }
        LOG.e(TAG, "数据预取：参数解析映射后：headers=$headerMap, \n body=$paramMap")

        // Method defaults to POST; any value other than POST, compared case-insensitively, ends up
        // as Get.
        val methodName = prefetchJson.optString("method", "POST")
        val methodType = methodName.uppercase()
        var method: Method = Method.Get
        if (methodType == "POST") {
            // The lookup is by the exact key "Content-Type"; a missing header passes an empty
            // string to Method.Post.get.
            val contentType = headerMap["Content-Type"] as String?
            method = Method.Post.get(contentType ?: "")
        }
        config?.run {
            var targetUrl = url
            // Params go into the URL only for GET; paramMap is still passed to downloadData for
            // both methods.
            if (method is Method.Get) {
                targetUrl = appendParams(url, paramMap)
            }
            network.downloadData(targetUrl, method, headerMap, paramMap) { result ->
                if (result.code != REQUEST_CODE_OK) {
                    // The stream is closed on failure because nothing else reads it on this path.
                    result.dataInput?.close()
                    LOG.e(TAG, "数据预取：获取NetData：失败, 数据接口：$targetUrl \n code=${result.code}, msg=${result.msg}")
                    try {
                        val json = JSONObject()
                        json.put("errorCode", result.code)
                        json.put("errorMsg", result.msg)
                        reporter?.onReport(PrefetchReporter.MODULE_DATA, PrefetchReporter.LOG_TYPE_BIZ_ERROR, "netdataFailed", json.toString())
                    } catch (e: Exception) {
                        LOG.w(TAG, e)
                    }
                    return@downloadData
                }
                // 写入文件
                val dataInput = result.dataInput
                if (dataInput != null) {
                    // 数据名称
                    val dataName = FileUtils.md5(url.toByteArray())

                    val result = FileUtils.writeDataToFile(TAG, File(dataDir, dataName), dataInput)
                    LOG.e(TAG, "数据预取：写入NetData文件：result=$result \n数据接口：$targetUrl \n")
                    reporter?.onReport(PrefetchReporter.MODULE_DATA, PrefetchReporter.LOG_TYPE_NORMAL, "netdataSuccess", targetUrl)
                }
            }
        }
    }

}
