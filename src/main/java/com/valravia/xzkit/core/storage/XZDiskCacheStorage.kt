/*
 * Stores key-value data in an XZDiskCache directory as text: primitives are written with toString
 * and parsed on read, and models and lists are written as XZJson strings through putString. Every
 * read starts from the cache's string with an empty-string default, so an empty result counts as a
 * missing key. Instances come only from create, because opening the cache can throw IOException.
 */
package com.valravia.xzkit.core.storage

import com.valravia.xzkit.core.json.XZJson
import com.lantelor.base.log.XZLog
import java.io.File
import java.io.IOException
import java.lang.reflect.Type

/**
 * 基于 XZDiskCache 的磁盘缓存存储实现
 * <p>
 * 可通过 [create] 创建实例。
 */
class XZDiskCacheStorage @kotlin.jvm.Throws(IOException::class) private constructor(dir: File, version: Int, maxSize: Long) : IXZStorage {

    /**
     * Opened once in the constructor, and every method shares this one handle; an IOException from
     * open escapes through create, so no half-built instance is returned.
     */
    private val diskCache = XZDiskCache.open(dir, version, maxSize)

    /**
     * Failures are logged at debug level and swallowed, so put(key, null) never surfaces an
     * IOException from here.
     */
    override fun remove(key: String) {
        try {
            diskCache.remove(key)
        } catch (e: IOException) {
            XZLog.d("XZDiskCacheStorage") { "catch exception when remove DiskCache key, e: ${e.localizedMessage}" }
            // ignore
        }
    }

    /**
     * Unlike remove, nothing is caught here, so any exception from the cache reaches the caller.
     */
    override fun clear() {
        diskCache.clear()
    }

    /**
     * Parsing against a full Type lets parameterized types be restored; an empty or missing entry
     * returns null before XZJson is called.
     */
    override operator fun <T> get(key: String, type: Type): T? {
        val json = getString(key, "")
        if (json.isEmpty()) {
            return null
        }

        return XZJson.parse<T>(json, type)
    }

    override fun <T> getModel(key: String, clazz: Class<T>): T? {
        val json = getString(key, "")
        if (json.isEmpty()) {
            return null
        }

        return XZJson.parse<T>(json, clazz)
    }

    /**
     * A missing or empty entry gives a new empty ArrayList, never null.
     */
    override fun <T> getModelList(key: String, elementClazz: Class<T>): List<T> {
        val json = getString(key, "")
        return if (json.isEmpty()) ArrayList() else XZJson.parseList<T>(json, elementClazz)
    }

    override fun contains(key: String): Boolean {
        return diskCache.contains(key)
    }

    /**
     * A null value deletes the key instead of storing JSON null, so a later get returns null
     * through the empty-string check.
     */
    override fun <T> put(key: String, value: T?) {
        if (value == null) {
            remove(key)
        } else {
            putString(key, XZJson.toJson(value))
        }
    }

    override fun <T> putModelList(key: String, list: List<out T>) {
        putString(key, XZJson.toJson(list))
    }

    override fun <T> putModel(key: String, value: T?) {
        if (value == null) {
            remove(key)
        } else {
            putString(key, XZJson.toJson(value))
        }
    }

    /**
     * Only a missing or empty entry yields defaultValue; toBoolean gives true just for "true" in
     * any letter case, so stored text such as "yes" reads as false.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val value = diskCache.getString(key, "")
        var boolValue = defaultValue

        if (value.isNotEmpty()) {
            try {
                boolValue = value.toBoolean()
            } catch (e: NumberFormatException) {
                XZLog.e("XZDiskCacheStorage", e)
            }
        }

        return boolValue
    }

    override fun putBoolean(key: String, value: Boolean) {
        diskCache.putString(key, value.toString())
    }

    /**
     * For example, "1.5" gives 1.5f, while "abc" throws NumberFormatException, which is logged and
     * leaves defaultValue as the result.
     */
    override fun getFloat(key: String, defaultValue: Float): Float {
        val value = diskCache.getString(key, "")
        var floatValue = defaultValue

        if (value.isNotEmpty()) {
            try {
                floatValue = value.toFloat()
            } catch (e: NumberFormatException) {
                XZLog.e("XZDiskCacheStorage", e)
            }
        }

        return floatValue
    }

    override fun putFloat(key: String, value: Float) {
        diskCache.putString(key, value.toString())
    }

    /**
     * Text written by putLong outside the Int range, such as "3000000000", fails toInt and returns
     * defaultValue after logging.
     */
    override fun getInt(key: String, defaultValue: Int): Int {
        val value = diskCache.getString(key, "")
        var intValue = defaultValue

        if (value.isNotEmpty()) {
            try {
                intValue = value.toInt()
            } catch (e: NumberFormatException) {
                XZLog.e("XZDiskCacheStorage", e)
            }
        }

        return intValue
    }

    override fun putInt(key: String, value: Int) {
        diskCache.putString(key, value.toString())
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        val value = diskCache.getString(key, "")
        var longValue = defaultValue

        if (value.isNotEmpty()) {
            try {
                longValue = value.toLong()
            } catch (e: NumberFormatException) {
                XZLog.e("XZDiskCacheStorage", e)
            }
        }

        return longValue
    }

    override fun putLong(key: String, value: Long) {
        diskCache.putString(key, value.toString())
    }

    override fun getString(key: String, defaultValue: String): String {
        return diskCache.getString(key, defaultValue)
    }

    override fun putString(key: String, value: String) {
        diskCache.putString(key, value)
    }

    companion object {
        /**
         * 创建基于 DiskCache 的存储实例
         *
         * @param dir 缓存目录
         * @param version DiskCache 版本
         * @param maxSize 最大缓存大小（字节）
         */
        @kotlin.jvm.Throws(IOException::class)
        fun create(dir: File, version: Int, maxSize: Long): XZDiskCacheStorage {
            return XZDiskCacheStorage(dir, version, maxSize)
        }
    }
}
