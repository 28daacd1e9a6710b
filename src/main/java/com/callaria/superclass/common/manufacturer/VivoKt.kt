/*
 * Obtains an install channel string from a store-side content provider, caches it in
 * SharedPreferences, and derives a sub-channel from it. getVivoOriginalParams returns the cached
 * value when one is stored. Otherwise it asks the provider's "read_channel" method using the
 * package name, keeps "value" when "code" is 0, and saves it. getVivoChannel treats that raw
 * string as a JSON map, URL-decodes its install_referrer, splits it into query parameters and
 * returns channel_id. getVivoOCPDParams puts both results into one map, and an empty string stands
 * for absence throughout.
 */
package com.callaria.superclass.common.manufacturer

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import android.os.Bundle
import com.callaria.superclass.base.IAppContext
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.net.URLDecoder
import org.json.JSONObject

/**
 * Uses the same preferences file and key that readStoredChannel reads. apply() writes
 * asynchronously.
 */
private fun saveChannel(context: Context, channel: String) {
    val sp: SharedPreferences =
        context.getSharedPreferences("com.bbk.appstore_install_referrer", Context.MODE_PRIVATE)
    val edit: SharedPreferences.Editor = sp.edit()
    edit.putString("channel", channel)
    edit.apply()
}

private fun readStoredChannel(context: Context): String {
    val sp: SharedPreferences =
        context.getSharedPreferences("com.bbk.appstore_install_referrer", Context.MODE_PRIVATE)
    var appStoreChannelElse: String? = sp.getString("channel", null)
    // A null and an empty stored value both become "", which callers treat as nothing cached.
    if (TextUtils.isEmpty(appStoreChannelElse)) {
        return ""
    }
    return appStoreChannelElse!!
}

/**
 * vivo应用市场调起渠道获取
 */
fun getVivoChannel(): String {
    val originalParams = getVivoOriginalParams()
    var channel = ""
    (originalParams.parseJsonParams())?.let {
        if (it.containsKey("install_referrer") == true) {
            val referrer: String = it["install_referrer"] ?: ""
            if (!referrer.isBlank()) {
                // For example, "channel_id%3D12%26x%3D1" decodes to "channel_id=12&x=1", and the
                // channel becomes "12".
                val decodeReferrer = URLDecoder.decode(referrer, "UTF-8")
                decodeReferrer.parseUrlParams().apply {
                    if (containsKey("channel_id")) {
                        channel = get("channel_id") ?: ""
                    }
                }
            }
        }
    }
    return channel
}

private fun String?.parseJsonParams(): HashMap<String, String?>? {
    if (this == null || this.isBlank()) {
        return null
    }
    return try {
        // Only JsonSyntaxException is caught here; other Gson failures propagate to the caller.
        Gson().fromJson(
            this,
            object : TypeToken<HashMap<String, String?>?>() {}.type
        )
    } catch (e: JsonSyntaxException) {
        null
    }
}

private fun String.parseUrlParams(): HashMap<String, String> {
    val params = HashMap<String, String>()
    // Only pieces that split into exactly two parts are kept, so "a=b=c" and "flag" are dropped
    // while "a=" keeps an empty value. A later duplicate key overwrites an earlier one.
    split("&").forEach {
        it.split("=").let { values ->
            if (values.size == 2) {
                params[values[0]] = values[1]
            }
        }
    }
    return params
}

/**
 * This always returns a map with both keys. getVivoChannel runs getVivoOriginalParams a second
 * time, which hits the cache if the first call saved a non-empty value.
 */
fun getVivoOCPDParams(): Map<String, String>? {
    return HashMap<String, String>().apply {
        this["vivoManufacturerParam"] = getVivoOriginalParams()
        this["sub_app_channel"] = getVivoChannel()
    }
}

fun getVivoOriginalParams(): String {
    val application = IAppContext.application
    var channelValue = ""
    val cachedChannel = readStoredChannel(application)
    // A saved "" reads back as empty, so the provider is queried again on the next call.
    if (!TextUtils.isEmpty(cachedChannel)) {
        return cachedChannel
    }
    try {
        val params = Bundle()
        params.putString("package_name", application.packageName)
        val uri = Uri.parse("content://com.bbk.appstore.provider.appstatus")
        val bundle =
            application.contentResolver.call(uri, "read_channel", null, params)
                ?: return cachedChannel
        val data: String = bundle.getString("channelValue") ?: return cachedChannel
        val jsonObject = JSONObject(data)
        channelValue = if (jsonObject.optInt("code") == 0) {
            jsonObject.optString("value")
        } else {
            // When code is non-zero, the message text is returned as the result and is not saved.
            return jsonObject.optString("message")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return cachedChannel
    }
    // A save failure is only printed; the fetched value is still returned.
    try {
        saveChannel(application, channelValue)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return channelValue
}
