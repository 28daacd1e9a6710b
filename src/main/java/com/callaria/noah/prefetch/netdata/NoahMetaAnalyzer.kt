/*
 * Finds a page's prefetch config URL between marker strings in a page file, downloads that config
 * as text, and fills placeholders in a JSON parameter object from a page Uri. findValuesForJson
 * and resolveJsonArray call each other for nested objects and arrays. Every leaf value goes
 * through resolveParamValue, which maps path-segment and query-parameter placeholders.
 */
package com.callaria.noah.prefetch.netdata

import android.net.Uri
import com.callaria.noah.prefetch.Method
import com.callaria.noah.prefetch.PrefetchConfig
import com.callaria.noah.prefetch.base.PrefetchCallback
import com.callaria.noah.utils.LOG
import java.io.File
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

@Suppress("TooGenericExceptionCaught", "CatchGeneralException", "PrintStackTrace")
object NoahMetaAnalyzer {
    const val TAG = "NoahMetaAnalyzer"
    fun analyzeMetaInfo(pageFile: File): String {
        //解析
        val content: String = pageFile.readText()
        val startTag = "\$prefetch\$"
        val endTag = "\$prefetch\$"

        val fs = content.indexOf(startTag)
        val ft = content.lastIndexOf(endTag)

        // 10 is the marker length, so start points just past the first marker.
        val start = fs + 10
        val end = ft
        val url = if (start < end){
            content.substring(start,end)
        } else ""
        LOG.w(TAG,"页面meta配置链接为：start=$start  end=$end; url=$url")
        return url
    }

    /**
     * If the config or its network is null, nothing is requested and the callback is never called.
     */
    fun fetchMetaConfig(prefetchConfig: PrefetchConfig?,
        configUrl: String, prefetchCallback: PrefetchCallback) {
        prefetchConfig?.network?.downloadData(
            configUrl,
            Method.Get,
            emptyMap(),
            emptyMap()
        ) {
            if (it.code == 200) {
                // A 200 response with no stream passes an empty string, and use closes the reader
                // after reading.
                val jsonStr = it.dataInput?.bufferedReader()?.use { reader -> reader.readText() } ?: ""
                LOG.e("NoahNetDataFetcher", "获取config json文件：$jsonStr")
                prefetchCallback.onSuccess(jsonStr, null)
            } else {
                // The stream is closed here because it is not read on failure.
                it.dataInput?.close()
                LOG.e("NoahNetDataFetcher", "获取config json文件：失败")
                prefetchCallback.onFail(it.code, it.msg)
            }
        }
    }

    /**
     * 递归解析JSONObject中的所有值，将其中的占位符替换为pageUri中的值
     */
    fun findValuesForJson(pageUri: Uri, paramsJson: JSONObject): Map<String, Any> {
        // LinkedHashMap keeps the keys in JSON iteration order.
        val urlParams = LinkedHashMap<String, Any>()
        paramsJson.keys().forEach { key ->
            val value = paramsJson[key]
            when (value) {
                is JSONObject -> {
                    val resultMap = findValuesForJson(pageUri, value)
                    // Nested objects come back as JSONObject, while arrays at this level stay a
                    // List.
                    urlParams[key] = JSONObject(resultMap)
                }
                is JSONArray -> {
                    val finalList = resolveJsonArray(pageUri, value)
                    urlParams[key] = finalList
                }
                else -> {
                    // Numbers, booleans and other leaves become strings first, so 5 becomes "5".
                    val v = value.toString()
                    urlParams[key] = resolveParamValue(v, pageUri)
                }
            }
        }
        return urlParams
    }

    /**
     * 解析JSONArray，递归所有子JSONObject、JSONArray将其进行解析
     */
    private fun resolveJsonArray(pageUri: Uri, paramsJson: JSONArray): List<Any> {
        val arrayList = ArrayList<Any>()
        if (paramsJson.length() > 0) {
            for (index in 0 until paramsJson.length()) {
                val value = when (paramsJson[index]) {
                    is JSONArray -> {
                        val subJsonArray = paramsJson[index] as JSONArray
                        val newChildArray = resolveJsonArray(pageUri, subJsonArray)
                        val finalList = JSONArray(newChildArray)
                        finalList
                    }
                    is JSONObject -> {
                        val subJsonObject = paramsJson[index] as JSONObject
                        val paramsMap = findValuesForJson(pageUri, subJsonObject)
                        val finalObj = JSONObject(paramsMap)
                        finalObj
                    }
                    else -> {
                        val v = paramsJson[index].toString()
                        val finalObj = resolveParamValue(v, pageUri)
                        finalObj
                    }
                }
                // index equals the list size here, so this appends.
                arrayList.add(index, value)
            }
        }
        return arrayList
    }

    /**
     * 替换规则：@{n} 取路径中第n段；${key} 取pageUri中的查询参数，数组形式解析为JSONArray，否则进行URLEncoder.encode
     */
    private fun resolveParamValue(value: String, pageUri: Uri): Any {
        var p = pageUri.path
        if (p.startsWith("/")) {
            p = pageUri.path.substring(1)
        }
        // Example: path "/a/b/c" gives segments a, b, c, so "@{1}" resolves to "b" and "@{3}" to
        // an empty string.
        val p2 = p.split("/")
        return when {
            value.startsWith("@{") -> {
                // Drops the two-character prefix and the last character; a non-numeric index
                // throws NumberFormatException.
                val index = value.substring(2, value.length - 1).toInt()
                if (p2.size > index) {
                    // 防止越界
                    p2[index]
                } else {
                    ""
                }
            }
            value.startsWith("\${") -> {
                val key = value.substring(2, value.length - 1)
                // A missing query parameter becomes an empty string, which encodes to empty.
                val paramValue = pageUri.getQueryParameter(key) ?: ""
                if (paramValue.startsWith("[") && paramValue.endsWith("]")) {//JSONArray
                    JSONArray(paramValue)
                } else {//String
                    URLEncoder.encode(paramValue, "utf-8")
                }
            }
            else -> value
        }
    }
}
