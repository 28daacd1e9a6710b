/*
 * Keeps district lists and school lists in two in-memory maps keyed by string, and can save both
 * maps together as one JSON object in the app's files directory. Callers fill and read the maps
 * through the add and get methods. loadCacheFromDisk replaces the contents of both maps from the
 * file, and saveCacheToDisk writes both out. Both disk methods run on the IO dispatcher and print
 * and swallow any exception. A missing or empty file returns without touching either map.
 */
package com.valdenix.course.logic

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdenix.course.data.District
import com.valdenix.course.data.School
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 选择列表缓存管理类（区域列表/学校列表）
 */
object SchoolSelectListCacheManager {
    private const val cacheFileName = "SCHOOL_EXPLORE_SCHOOL_SELECT_CACHE"

    /** 区域缓存 */
    private val districtListCache: MutableMap<String, List<District>> = mutableMapOf()

    /** 学校缓存 */
    private val schoolListCache: MutableMap<String, List<School>> = mutableMapOf()

    // 添加区域列表缓存
    fun addDistrictList(key: String, value: List<District>) {
        // Replaces any list already stored under the same key.
        districtListCache[key] = value
    }

    // 添加学校列表缓存
    fun addSchoolList(key: String, value: List<School>) {
        schoolListCache[key] = value
    }

    // 获取区域列表缓存
    fun getDistrictList(key: String): List<District>? {
        // Returns null when no list was added or loaded under this key.
        return districtListCache[key]
    }

    // 获取学校列表缓存
    fun getSchoolList(key: String): List<School>? {
        return schoolListCache[key]
    }

    // 从文件中加载已经缓存的数据
    suspend fun loadCacheFromDisk(context: Context) = withContext(Dispatchers.IO) {
        try {
            val cacheFile = File(context.filesDir, cacheFileName)
            if (!cacheFile.exists()) return@withContext

            val jsonString = cacheFile.readText()
            if (jsonString.isEmpty()) return@withContext

            val cacheData = Gson().fromJson<CacheData>(jsonString, object : TypeToken<CacheData>() {}.type)

            // Each map is cleared before it is filled, so a load drops entries added since launch
            // instead of merging them with the file.
            districtListCache.clear()
            districtListCache.putAll(cacheData.districtListCache)

            schoolListCache.clear()
            schoolListCache.putAll(cacheData.schoolListCache)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 保存缓存数据到文件
    suspend fun saveCacheToDisk(context: Context) = withContext(Dispatchers.IO) {
        try {
            // The live maps are handed to Gson, which writes one object with two fields named
            // after CacheData's properties, the same shape loadCacheFromDisk parses back.
            val cacheData = CacheData(districtListCache, schoolListCache)

            val jsonString = Gson().toJson(cacheData)

            val cacheFile = File(context.filesDir, cacheFileName)
            // Overwrites the whole file on every save.
            cacheFile.writeText(jsonString)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 数据封装类
    data class CacheData(
        val districtListCache: Map<String, List<District>>,
        val schoolListCache: Map<String, List<School>>
    )
}
