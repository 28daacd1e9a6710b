/*
 * Holds a prefetch etag and URL and converts them to and from a JSON string. An empty etag means
 * no entry.
 */
package com.callaria.superclass.hybrid.data

import android.text.TextUtils
import android.util.Log
import com.callaria.superclass.base.logger.MyLogger
import org.json.JSONException
import org.json.JSONObject

data class PrefetchInfo(var etag: String, var url: String) {

    /**
     * Empty input yields empty fields. Malformed JSON or a missing key throws JSONException, which
     * is logged and leaves the fields as already set. For example, when etag parses but url is
     * missing, etag is kept and url stays empty.
     */
    constructor(jsonStr: String) : this("", "") {
        if (TextUtils.isEmpty(jsonStr)) {
            this.etag = ""
            this.url = ""
        } else {
            try {
                val jsonObject = JSONObject(jsonStr)
                this.etag = jsonObject.get("etag")?.toString() ?: ""
                this.url = jsonObject.get("url")?.toString() ?: ""
            } catch (e: JSONException) {
                MyLogger.w("PrefetchInfo", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Only etag is checked, so an entry with a URL but no etag counts as empty.
     */
    fun isEmpty(): Boolean {
        return etag.isEmpty()
    }

    fun toJSONStr(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("etag", etag)
            jsonObject.put("url", url)
        } catch (e: JSONException) {
            MyLogger.e("PrefetchInfo", Log.getStackTraceString(e))
        }
        return jsonObject.toString()
    }
}
