/*
 * Reads this package's install record from the Honor app market provider and derives a channel and
 * a merged attribution map from it. getHonorChannelWiseParams does the query. getHonorChannel
 * parses its wise_params value as JSON, and getHonorOCPDParams merges that raw value into the
 * Huawei provider result. Failures are logged and become null or an empty string.
 */
package com.callaria.superclass.common.manufacturer

import android.net.Uri
import android.database.Cursor
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.common.manufacturer.utils.log
import org.json.JSONException
import org.json.JSONObject

/**
 * Key that holds the raw wise_params string; getLeadsParam reads it back from the cached
 * parameters.
 */
const val HONOR_TRACK_KEY = "honorTrackInfo"

/**
 * 获取Honor渠道 （可以借助下面的方法获取
 * 到的wise_params进行获取）
 * @return String
 */
fun getHonorChannel(): String {
    val honorChannelWiseParams = getHonorChannelWiseParams()
    var channel = ""
    if (honorChannelWiseParams != null) {
        // A null map, a missing wise_params, malformed JSON or JSON without itgSctChannel all end
        // as an empty string.
        channel = honorChannelWiseParams["wise_params"]?.run {
            try {
                JSONObject(this).optString("itgSctChannel", "")
            } catch (e: JSONException) {
                log("wise_params transform to json occur exception $e")
                ""
            }
        } ?: ""
    }
    return channel
}

/**
 * 获取Honor渠道相关参数
 * @return Map<String, String>?
 */
fun getHonorChannelWiseParams(): Map<String, String>? {
    val context = IAppContext.application
    val uri = Uri.parse("content://com.hihonor.appmarket.commondata/item/wisepackage")
    val cr = context.contentResolver
    val packageName = context.packageName
    val selectionArgs = arrayOf(packageName)
    var map: MutableMap<String, String>? = null
    var cursor: Cursor? = null
    try {
        cursor = cr.query(uri, null, null, selectionArgs, null)
        if (cursor != null) {
            // The result of moveToFirst is not checked; on an empty cursor the reads below throw,
            // and the catch leaves map null.
            cursor.moveToFirst()
            // 全部列读取成功后才对外返回
            val wiseParamsMap = HashMap<String, String>()
            val downloadTime = cursor.getString(1)
            wiseParamsMap["download_time"] = downloadTime
            val installTime = cursor.getString(2)
            wiseParamsMap["install_time"] = installTime
            val wiseParams = cursor.getString(3)
            wiseParamsMap["wise_params"] = wiseParams
            val code = cursor.getString(4)
            wiseParamsMap["code"] = code
            // Assigned only after all four positional reads succeed, so a failed read never yields
            // a partial map.
            map = wiseParamsMap
        }
    } catch (e: Exception) {
        log("honorChannelWiseParams occur exception $e")
    } finally {
        cursor?.close()
    }
    return map
}

fun getHonorOCPDParams(): Map<String, String>? {
    val huaWeiOCPDParams = getHuaWeiOCPDParams()
    val honorChannelWiseParams = getHonorChannelWiseParams()
    // Null only when both queries fail; Huawei null with Honor present gives a map with a single
    // HONOR_TRACK_KEY entry.
    if (huaWeiOCPDParams == null && honorChannelWiseParams == null) {
        return null
    }
    val map = HashMap<String, String>()
    huaWeiOCPDParams?.let {
        map.putAll(it)
    }
    if (honorChannelWiseParams != null) {
        map.put(HONOR_TRACK_KEY, honorChannelWiseParams["wise_params"] ?: "")
    }
    return map
}
