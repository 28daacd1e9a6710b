/*
 * Stores key-value data in a private SharedPreferences file named prefsFileName, or the package
 * name when it is null, opened on first use. Primitives use the typed getters and editors, while
 * models and lists are stored as XZJson strings and read back through getString, where an empty
 * string means absent. Each write opens its own editor and calls apply, so the in-memory value
 * changes at once and the file is written in the background.
 */
package com.valravia.xzkit.core.storage

import android.content.Context
import com.valravia.xzkit.core.json.XZJson
import java.lang.reflect.Type

/**
 * 基于 SharedPreferences 的存储实现
 * <p>
 * 使用 XZJson 进行模型序列化。
 */
class XZPrefsStorage(
    context: Context,
    prefsFileName: String? = null
) : IXZStorage {

    /**
     * Because this is lazy, constructing the object does not touch the preferences; the first
     * method call loads the file.
     */
    private val sharedPreferences by lazy {
        context.getSharedPreferences(prefsFileName ?: context.packageName, Context.MODE_PRIVATE)
    }

    /**
     * apply returns before the file is written, but later reads in this process already see the
     * key as removed.
     */
    override fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    override fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    override operator fun <T> get(key: String, type: Type): T? {
        val json = getString(key, "")
        return if (json.isEmpty()) null else XZJson.parse<T>(json, type)
    }

    override fun <T> getModel(key: String, clazz: Class<T>): T? {
        val json = getString(key, "")
        return if (json.isEmpty()) null else XZJson.parse<T>(json, clazz)
    }

    override fun <T> getModelList(key: String, elementClazz: Class<T>): List<T> {
        val json = getString(key, "")
        return if (json.isEmpty()) ArrayList() else XZJson.parseList<T>(json, elementClazz)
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
     * SharedPreferences keeps the type each value was written with, so reading a key through a
     * different typed getter, such as getInt after putString, throws ClassCastException instead of
     * converting.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    override fun putFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    override fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    override fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    /**
     * The elvis covers a null from the platform getter, which keeps the result non-null for the
     * JSON readers above.
     */
    override fun getString(key: String, defaultValue: String): String {
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    override fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

}
