/*
 * Stores key-value data in an MMKV instance named by prefsFileName. The instance is opened lazily,
 * so the first call to any method also runs a one-time import of the matching SharedPreferences
 * file. Primitives use MMKV's typed getters and putters, while models and lists are stored as
 * XZJson strings. Every method goes through the nullable mmkv handle, so when no store is
 * obtained, reads return their defaults, contains returns false and writes do nothing.
 */
package com.valravia.xzkit.core.storage

import android.content.Context
import com.valravia.xzkit.core.json.XZJson
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type

/**
 * 基于 MMKV 的存储实现
 * <p>
 * 首次访问时自动将 SharedPreferences 中的数据迁移到 MMKV 仓库。
 */
class XZMMKVStorage(context: Context, prefsFileName: String? = null) : IXZStorage {
    companion object {
        /**
         * The flag lives in the same store under this fixed key, so callers must not use it.
         * clear() sets it again, so a later instance does not import the SharedPreferences data
         * again.
         */
        private const val IS_MIGRATED_TO_MMKV = "is_migrated_to_mmkv"

    }

    /**
     * This block runs once, on the first access from any method. The import reads the
     * SharedPreferences file named prefsFileName, or the package name when that is null. The flag
     * is written only after the import, so if the import stops partway, the next instance tries
     * again.
     */
    private val mmkv: MMKV? by lazy {
        // 获取 MMKV 实例，使用指定的名称作为 ID
        val store = MMKV.mmkvWithID(prefsFileName)

        // 检查是否已执行过迁移，避免重复操作
        if (store != null && !store.getBoolean(IS_MIGRATED_TO_MMKV, false)) {
            // 将 SharedPreferences 中的数据导入到 MMKV
            val sharedPreferences =
                context.getSharedPreferences(prefsFileName ?: context.packageName, Context.MODE_PRIVATE)
            store.importFromSharedPreferences(sharedPreferences)
            // 标记为已迁移
            store.putBoolean(IS_MIGRATED_TO_MMKV, true)
        }

        store
    }

    override fun remove(key: String) {
        mmkv?.removeValueForKey(key)
    }

    /**
     * On an instance not yet used, the first mmkv access here runs the import, and clearAll then
     * wipes what it brought in.
     */
    override fun clear() {
        mmkv?.clearAll()
        mmkv?.putBoolean(IS_MIGRATED_TO_MMKV, true)
    }

    /**
     * An empty string, whether it was stored or the key is missing, returns null before XZJson is
     * reached.
     */
    override operator fun <T> get(key: String, type: Type): T? {
        val json = getString(key, "")
        if (json.isNullOrEmpty()) {
            return null
        }

        return XZJson.parse<T>(json, type)
    }

    override fun <T> getModel(key: String, clazz: Class<T>): T? {
        val json = getString(key, "")
        if (json.isNullOrEmpty()) {
            return null
        }

        return XZJson.parse<T>(json, clazz)
    }

    /**
     * Returns a new empty ArrayList rather than null when nothing is stored under the key.
     */
    override fun <T> getModelList(key: String, elementClazz: Class<T>): List<T> {
        val json = getString(key, "")
        return if (json.isNullOrEmpty()) ArrayList() else XZJson.parseList<T>(json, elementClazz)
    }

    override fun contains(key: String): Boolean {
        return mmkv?.containsKey(key) ?: false
    }

    override fun <T> put(key: String, value: T?) {
        if (value == null) {
            remove(key)
        } else {
            putString(key, XZJson.toJson(value))
        }
    }

    override fun <T> putModelList(key: String, list: List<T>) {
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
     * Typed values go straight to MMKV with no conversion through text, and defaultValue also
     * covers the case where no store was obtained.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv?.getBoolean(key, defaultValue) ?: defaultValue
    }

    override fun putBoolean(key: String, value: Boolean) {
        mmkv?.putBoolean(key, value)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return mmkv?.getFloat(key, defaultValue) ?: defaultValue
    }

    override fun putFloat(key: String, value: Float) {
        mmkv?.putFloat(key, value)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return mmkv?.getInt(key, defaultValue) ?: defaultValue
    }

    override fun putInt(key: String, value: Int) {
        mmkv?.putInt(key, value)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return mmkv?.getLong(key, defaultValue) ?: defaultValue
    }

    override fun putLong(key: String, value: Long) {
        mmkv?.putLong(key, value)

    }

    override fun getString(key: String, defaultValue: String): String {
        return mmkv?.getString(key, defaultValue) ?: defaultValue
    }

    override fun putString(key: String, value: String) {
        mmkv?.putString(key, value)

    }

}
