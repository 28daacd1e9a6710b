/*
 * Caches successful API responses in a dedicated MMKV store, enabled per path by a remote toggle.
 * A read goes through useCacheIfExist: whitelist check, then a key built from the path, filtered
 * params and user ID, then lookup and expiry check. updateApiCacheIfSuccess stamps a response and
 * writes it under the same key. Every read and write reloads the toggle through
 * getApiCacheWhiteList. That call may wipe the whole store and sets the shared cacheTimeSeconds
 * before expiry is checked.
 */
package com.callaria.superclass.network.retrofit.kotlin

import android.content.Context
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.MMKVStorage
import com.google.gson.Gson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import java.security.MessageDigest

/**
 * Entries are JSON strings in the cache's own MMKV store, with a "timestamp" in seconds added.
 */
object GTApiCacheManager {

    // 缓存时间，默认2天
    private const val CACHE_EXPIRATION_INTERVAL = 172800
    /**
     * Lifetime used by checkIfExpired. The toggle's cacheTime replaces it only when positive;
     * otherwise the last value stays and is not reset to the default.
     */
    private var cacheTimeSeconds: Int = CACHE_EXPIRATION_INTERVAL

    private const val PREFS_NAME = "GTApiCache"


    /**
     * Runs getApiCacheWhiteList on every call, with its clearing and lifetime side effects.
     */
    private fun apiCacheEnable(apiPath: String): Boolean {
        val apiCacheWhiteList = getApiCacheWhiteList()
        return apiCacheWhiteList.isNotEmpty() && apiCacheWhiteList.contains(apiPath)
    }

    /**
     * 使用缓存
     */
    fun useCacheIfExist(context: Context, apiPath: String, params: Map<String, Any>): String {
        // The whitelist lookup runs before the blank check, so its side effects happen even for a
        // blank path. An empty string is what callers get on a miss.
        if (!apiCacheEnable(apiPath) || apiPath.isBlank()) {
            return ""
        }
        // Must be built exactly as in updateApiCacheIfSuccess so a read finds what was written.
        val uniqueKey = getApiCacheUniqueKey(apiPath, params)
        val mmkv = getMMKV(context)
        var cachedData: String

        // Reading, parsing and expiring an entry hold the object's lock, the same one held by the
        // write in updateApiCacheIfSuccess.
        synchronized(this) {
            cachedData = mmkv.getString(uniqueKey, "") ?: ""
            val gson = Gson()
            // Gson parses the entry into a map whose numbers are doubles, which is why
            // checkIfExpired reads the timestamp as a Number.
            val result: Map<String, Any>? = gson.fromJson(cachedData, Map::class.java) as? Map<String, Any>
            if (result == null || result.isEmpty()) {
                Tracker.d("获取接口缓存-无缓存")
                    .withString("apiPath", apiPath)
                    .trackToBizTable()
                return ""
            }
            // An expired entry is removed at once and the caller gets an empty string, the same as
            // a miss.
            val expired = checkIfExpired(result)
            if (expired) {
                clearApiCacheWithUniqueKey(context, uniqueKey)
                Tracker.d("获取接口缓存-缓存过期")
                    .withString("apiPath", apiPath)
                    .trackToBizTable()
                cachedData = ""
            } else {
                Tracker.d("获取接口缓存-未过期")
                    .withString("uniqueKey", uniqueKey)
                    .withString("apiPath", apiPath)
                    .trackToBizTable()
            }
        }

        // On a hit this is the raw stored JSON, still including the added timestamp field.
        return cachedData
    }

    /**
     * Age is whole seconds since the stored stamp, and an entry is stale only when strictly older
     * than cacheTimeSeconds. With the default, a stamp of 1000 read at 173800 is still fresh; one
     * second later it expires. A missing or non-numeric timestamp counts as expired.
     */
    private fun checkIfExpired(result: Map<String, Any>): Boolean {
        val currentTime = System.currentTimeMillis() / 1000

        return (result["timestamp"] as? Number?)?.let { timeInStorage ->
            val cacheExpiration = currentTime - timeInStorage.toLong()
            return cacheExpiration > cacheTimeSeconds
        } ?: true
    }

    /**
     * 如果接口调用成功，更新缓存
     */
    fun updateApiCacheIfSuccess(
        context: Context,
        apiPath: String,
        params: Map<String, Any>,
        result: Map<String, Any>?
    ) {
        if (apiCacheEnable(apiPath)) {

            // Null or empty results are only logged, not stored.
            if (result?.isNotEmpty() == true) {
                // Works on a copy, so the caller's map never gets the timestamp field.
                val newResult = result.toMutableMap()
                // Seconds, the same clock checkIfExpired uses.
                newResult["timestamp"] = System.currentTimeMillis() / 1000
                val uniqueKey = getApiCacheUniqueKey(apiPath, params)
                val mmkv = getMMKV(context)
                // Same lock as the read path, so this write and a read-then-expire do not
                // interleave.
                synchronized(this) {
                    val gson = Gson()
                    val jsonString = gson.toJson(newResult)
                    mmkv.putString(uniqueKey, jsonString)
                }
                Tracker.d("接口缓存更新")
                    .withString("apiPath", apiPath)
                    .trackToBizTable()


            } else {
                Tracker.d("接口在白名单，但接口响应为空，无法缓存")
                    .withString("apiPath", apiPath)
                    .trackToBizTable()
            }

        } else {
            Tracker.d("接口不在白名单，无法更新缓存")
                .withString("apiPath", apiPath)
                .trackToBizTable()
        }
    }

    /**
     * Every caller opens the store by the same name, so reads, writes and clears act on the same
     * entries.
     */
    private fun getMMKV(context: Context): MMKVStorage {
        return MMKVStorage(context, PREFS_NAME)
    }


    /**
     * Parses the same toggle payload as getApiCacheWhiteList but keeps only filterParams. A
     * missing or disallowed toggle, empty data or bad JSON gives an empty list, so no parameter is
     * dropped. It does not check androidEnable.
     */
    private fun getApiCacheFilterParams(): List<String> {
        val apiCacheList = RockUtils.getSyncToggle(RockToggleName.HomepageApiCacheSwitch) ?: return emptyList()
        if (!apiCacheList.isAllow) {
            return emptyList()
        }
        val result = apiCacheList.params?.get("data")?.takeIf { it.isNotEmpty() } ?: return emptyList()

        val apiCache = try {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CacheApiData::class.java)
                .fromJson(result)
        } catch (e: Exception) {
            null
        }

        return apiCache?.filterParams ?: emptyList()
    }


    /**
     * Example: path "/home", params {page=1, ts=5}, filterParams ["ts"] and user "u1" reduce to
     * {page=1, userId=u1}. The key is then "api_" plus the SHA-256 of the path joined to those
     * params as sorted JSON.
     */
    private fun getApiCacheUniqueKey(apiPath: String, params: Map<String, Any>?): String {
        // 1. 获取当前登录用户的ID
        val currentUserId = SignInUser.getInstance().userId

        // Copies the params so removals and the added ID never touch the caller's map; a null map
        // counts as empty.
        val newParam = params?.toMutableMap() ?: mutableMapOf()

        getApiCacheFilterParams().forEach {
            newParam.remove(it)
        }
        // Overwrites any caller param named userId. With a null or empty ID, all users making the
        // same request share one key.
        currentUserId?.takeIf { it.isNotEmpty() }?.let {
            // 2. 将用户ID添加到参数映射中
            newParam["userId"] = it
        }
        val uniqueKey = "api_" + generateUniqueKey(apiPath, newParam)
        Tracker.d("获取API缓存key")
            .withString("key", uniqueKey)
            .trackToBizTable()
        return uniqueKey
    }

    private fun clearAllApiCaches(context: Context) {
        getMMKV(context).clear()
    }

    /**
     * 清除缓存 (通过uniqueKey)
     */
    private fun clearApiCacheWithUniqueKey(context: Context, uniqueKey: String) {
        val mmkv = getMMKV(context)
        mmkv.remove(uniqueKey)
    }

    /**
     * Sorting by key makes the hash independent of insertion order, so the same params always give
     * the same key.
     */
    private fun generateUniqueKey(apiPath: String, params: Map<String, Any>): String {
        // 将params转换为排序后的JSON字符串
        val sortedParams = params.toSortedMap() // 保证参数的顺序一致

        val gson = Gson()
        val paramsJson = gson.toJson(sortedParams)

        // 使用SHA-256来生成apiPath和params的组合哈希值
        val combinedString = apiPath + paramsJson
        // Path and parameter JSON are joined with no separator before hashing.
        return sha256(combinedString)
    }


    /*从rock获取白名单数据*/
    fun getApiCacheWhiteList(): List<String> {
        // Any Throwable is logged and yields an empty list, which turns caching off for that call.
        try {
            val apiCacheList = RockUtils.getSyncToggle(RockToggleName.HomepageApiCacheSwitch) ?: return emptyList()
            // A disallowed toggle wipes the store on every call that reaches this point, not just
            // once.
            if (!apiCacheList.isAllow) {
                // Clears every cached response.
                clearAllApiCaches(IAppContext.getApplication())
                Tracker.d("rock获取api_cache_whitelist白名单--开关关闭")
                    .trackToBizTable()
                return emptyList()
            }
            // Missing or empty data returns an empty list without clearing anything.
            val result = apiCacheList.params?.get("data")?.takeIf { it.isNotEmpty() } ?: return emptyList()
            val apiCache = try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CacheApiData::class.java)
                    .fromJson(result)
            } catch (e: Exception) {
                null
            }
            apiCache?.let {
                // Android being disabled turns caching off but, unlike a disallowed toggle or bad
                // JSON, keeps stored entries.
                if (!it.androidEnable) {
                    Tracker.d("rock获取api_cache_whitelist白名单-android开关关闭")
                        .withString("data", result)
                        .trackToBizTable()
                    return emptyList()
                }
                if (it.cacheTime > 0) {
                    cacheTimeSeconds = it.cacheTime
                }
                Tracker.d("rock获取api_cache_whitelist白名单-获取成功")
                    .withString("data", result)
                    .trackToBizTable()
            }
            // Unparsable data wipes the store, as a disallowed toggle does.
            if (apiCache == null) {
                clearAllApiCaches(IAppContext.getApplication())
                Tracker.d("rock获取api_cache_whitelist白名单-参数格式不正确")
                    .withString("data", result)
                    .trackToBizTable()
            }
            return apiCache?.list ?: emptyList()
        } catch (throwable: Throwable) {
            Tracker.d("rock获取api_cache_whitelist白名单-异常-${throwable.message}")
                .trackToBizTable()
            throwable.printStackTrace()
            return emptyList()
        }
    }

    private fun sha256(input: String): String {
        // Kotlin's toByteArray encodes as UTF-8.
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving 64 characters.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * 通用的 JSON 转换为对象方法，使用 Moshi
     * @param json 输入的 JSON 字符串
     * @return 转换后的对象，解析失败时返回 null
     */
    inline fun <reified T> fromJson(json: String): T? {
        // Builds a fresh Moshi per call. T::class.java drops generic arguments, so a type like
        // List<X> is read without its element type.
        return try {
            // 创建 Moshi 实例
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())  // 支持 Kotlin data class
                .build()

            // 创建适配器并解析 JSON 字符串
            val adapter: JsonAdapter<T> = moshi.adapter(T::class.java)

            adapter.fromJson(json)
        } catch (e: Exception) {
            // 捕获并处理任何异常
            null
        }
    }


    /**
     * 通用的对象转换为 Map 方法，使用 Moshi
     * @param obj 输入的对象，可以是任意类型
     * @return 转换后的 Map<String, Any>
     */
    inline fun <reified T> toMap(obj: T): Map<String, Any> {
        // 创建 Moshi 实例
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())  // 支持 Kotlin data class
            .build()

        // 将对象序列化为 JSON 字符串
        val jsonAdapter: JsonAdapter<T> = moshi.adapter(T::class.java)
        // Round-trips the object through JSON, so numbers in the map come back as Double and null
        // properties are left out. A null parse gives an empty map.
        val json: String = jsonAdapter.toJson(obj)

        // 通过泛型将 JSON 字符串反序列化为 Map
        val mapType: Type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(mapType)

        // 使用 Moshi 将 JSON 转换为 Map
        return mapAdapter.fromJson(json) ?: emptyMap()
    }
}
