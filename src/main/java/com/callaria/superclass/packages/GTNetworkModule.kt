/*
 * Exposes HTTP calls, a connectivity check and an API response cache to the React Native side
 * through the NativeNetworkSpec bridge. The get and post methods both need a FragmentActivity,
 * either the current or the backup one. They run a blocking OkHttp call in its lifecycleScope on
 * the IO dispatcher. They settle the JS promise with the body text, or with the HTTP code and
 * message. Before sending, post turns the JSON body string into either a JSON request body or form
 * fields. The getApiCache and updateApiCache methods share parseBodyJson to turn JSON strings into
 * maps, and pass them to GTApiCacheManager under a key made from the URL without its leading
 * slash.
 */
package com.callaria.superclass.packages

import android.app.Activity
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.helper.ReactModuleHelper
import com.callaria.superclass.network.retrofit.kotlin.GTApiCacheManager
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory
import com.google.gson.Gson
import com.lornevel.NativeNetworkSpec

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

class GTNetworkModule(context: ReactApplicationContext) :
    NativeNetworkSpec(context) {

    /**
     * Falls back to ReactModuleHelper's backup activity when React has no current one; a result
     * that is not a FragmentActivity still leads get and post to reject.
     */
    private val currentOrBackupActivity: Activity?
        get() = currentActivity ?: ReactModuleHelper.getBackupActivity()

    override fun get(url: String, promise: Promise) {
        (currentOrBackupActivity as? FragmentActivity)?.also {
            // The call runs on the IO dispatcher because execute() blocks the thread until the
            // response arrives.
            it.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val client =
                        OkHttpClientFactory.getInstance().okHttp
                    val request = Request.Builder().url(url).get().build()
                    val response =
                        client.newCall(request).execute()
                    // isSuccessful covers codes 200 to 299; a missing body resolves as an empty
                    // string, and string() reads the whole body into memory.
                    if (response.isSuccessful) {
                        val responseData =
                            response.body?.string() ?: ""
                        promise.resolve(responseData)
                    } else {
                        response.close()
                        // The HTTP status becomes the error code and the reason phrase the
                        // message, e.g. a 404 response rejects with code "404".
                        promise.reject(
                            response.code.toString(),
                            Exception(response.message)
                        )
                    }
                } catch (e: Exception) {
                    // An invalid URL, an I/O failure or a JSON parse error in post all end here
                    // with code "-1" and are also reported through Tracker.
                    promise.reject("-1", e)
                    Tracker.e(e).track()
                }
            }
        } ?: promise.reject("-1", "No FragmentActivity available")
    }

    /**
     * Built once on first use and shared by every post call of this module instance.
     */
    private val formMediaType: MediaType? by lazy {
        "application/x-www-form-urlencoded; charset=utf-8".toMediaTypeOrNull()
    }

    private val jsonMediaType by lazy {
        "application/json; charset=utf-8".toMediaTypeOrNull()
    }

    override fun post(url: String, isJsonType: Boolean, bodyJson: String, promise: Promise) {
        (currentOrBackupActivity as? FragmentActivity)?.also {
            it.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    var formBody: RequestBody
                    // With isJsonType the string is sent unchanged; otherwise each top-level key
                    // of the JSON object becomes one form field.
                    if (isJsonType) {
                        formBody = RequestBody.create(jsonMediaType, bodyJson)
                    } else {
                        val builder = FormBody.Builder()
                        // A body that is not a JSON object, such as an array or plain text, throws
                        // here and the promise rejects with "-1".
                        val jsonObject = JSONObject(bodyJson)
                        val keys: Iterator<String> = jsonObject.keys()
                        while (keys.hasNext()) {
                            val key: String = keys.next()
                            val value: Any = jsonObject.get(key)
                            // Values are flattened with toString, so {"a":1,"b":{"c":2}} sends a=1
                            // and b={"c":2}; nested objects are not expanded into separate fields.
                            builder.add(key, value.toString())
                        }
                        formBody = builder.build()
                    }
                    val client =
                        OkHttpClientFactory.getInstance().okHttp
                    val request: Request =
                        Request.Builder().url(url).post(formBody).build()
                    val response =
                        client.newCall(request).execute()
                    if (response.isSuccessful) {
                        val responseData =
                            response.body?.string() ?: ""
                        promise.resolve(responseData)
                    } else {
                        response.close()
                        promise.reject(response.code.toString(), Exception(response.message))
                    }
                } catch (e: Exception) {
                    promise.reject("-1", e)
                    Tracker.e(e).track()
                }
            }
        } ?: promise.reject("-1", "No FragmentActivity available")
    }

    override fun isConnected(): Boolean {
        return NetworkUtils.isConnected(IAppContext.application)
    }

    /**
     * RN 侧传入的 requestBody 字符串（例如 JSON），本质上是 Map<String, Any?>
     */
    private fun parseBodyJson(bodyJson: String?): Map<String, Any> {
        // Null, empty and whitespace-only input give an empty map without calling Gson.
        if (bodyJson.isNullOrBlank()) {
            return emptyMap()
        }

        return try {
            // Gson parses into an untyped Map, so JSON numbers come back as Double (3 becomes 3.0)
            // and nested objects as maps; the cast does not check the entries.
            Gson().fromJson(
                bodyJson,
                Map::class.java
            ) as Map<String, Any>
        } catch (e: Exception) {
            // Malformed JSON is logged and treated like no body, so the cache call still goes
            // ahead with an empty map instead of failing.
            Log.e("GTApiCache", "JSON 解析失败: ${e.message}")
            emptyMap()
        }
    }

    override fun getApiCache(url: String?, bodyJson: String?): WritableMap {
        val params = parseBodyJson(bodyJson)
        // A null URL gives an empty key; only one leading slash is removed, so "/api/list" and
        // "api/list" map to the same key.
        val cacheKey = (url ?: "").removePrefix("/")
        val data = GTApiCacheManager.useCacheIfExist(reactApplicationContext, cacheKey, params)

        return WritableNativeMap().apply {
            // cacheEnable is true only for non-blank data, so an empty or whitespace result
            // reports no cache.
            putBoolean("cacheEnable", data.isNotBlank())
            putString("data", data)
        }
    }

    override fun updateApiCache(url: String?, bodyJson: String?, responseJson: String?) {
        val params = parseBodyJson(bodyJson)
        // The response goes through the same parser as the request body, so a malformed response
        // reaches the cache manager as an empty map.
        val response = parseBodyJson(responseJson)
        GTApiCacheManager.updateApiCacheIfSuccess(reactApplicationContext, (url ?: "").removePrefix("/"), params, response)
    }
}
