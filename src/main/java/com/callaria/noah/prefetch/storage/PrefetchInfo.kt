/*
 * Holds the ETag and URL of one prefetched entry and converts it to and from the JSON string
 * stored in NoahPrefetchSp.
 */
package com.callaria.noah.prefetch.storage

import android.text.TextUtils
import android.util.Log
import com.callaria.noah.utils.LOG
import org.json.JSONException
import org.json.JSONObject

/**
 * 预存信息
 */
data class PrefetchInfo(
    var etag: String,
    var url: String
) {

    constructor(jsonStr: String): this("", ""){
        if (TextUtils.isEmpty(jsonStr)) {
            etag = ""
            url = ""
        } else {
            try {
                val json = JSONObject(jsonStr)
                // JSONObject.get throws when a key is missing, so the catch keeps whatever was
                // already set. For example, {"etag":"a"} gives etag a and an empty url.
                etag = json.get("etag")?.toString()?: ""
                url = json.get("url")?.toString()?: ""
            } catch (e: JSONException) {
                LOG.w("PrefetchInfo", Log.getStackTraceString(e))
            }
        }
    }

    fun toJSONStr(): String{
        val json = JSONObject()
        try {
            json.put("etag", etag)
            json.put("url", url)
        } catch (e: JSONException) {
            LOG.e("PrefetchInfo", Log.getStackTraceString(e))
        }
        return json.toString()
    }

}
