/*
 * Implements IStorage on top of an MMKV instance, created lazily together with both JSON
 * serializers. Primitive and string calls go straight to MMKV and return the caller's default when
 * the instance is null. Objects are written as JSON text with Gson and read back with Moshi's
 * Kotlin reflection adapter, so both libraries must produce and accept the same JSON for each
 * stored type.
 */
package com.callaria.superclass.base.storage.v2

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tencent.mmkv.MMKV

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class MMKVStorage(context: Context, prefsFileName: String? = null): IStorage {

    private val gson: Gson by lazy {
        Gson()
    }

    private val moshi: Moshi by lazy {
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }

    /**
     * Resolved on first access, so MMKV must already be initialized by then. A null prefsFileName
     * selects the app package name as the instance ID.
     */
    private val mmkv: MMKV? by lazy {
        MMKV.mmkvWithID(prefsFileName ?: context.packageName)
    }

    override fun clear() {
        mmkv?.clearAll()
    }

    override fun contains(key: String): Boolean {
        return mmkv?.containsKey(key) ?: false
    }

    @Throws(IOException::class)
    override fun <T : Any?> get(key: String, type: Type): T? {
        // A missing key reads back as the empty default, and an empty string counts as no value,
        // so this path returns null without calling Moshi.
        val jsonString = getString(key, "")
        if (jsonString.isEmpty()) return null
        val jsonAdapter = moshi.adapter<T>(type)
        return jsonAdapter.fromJson(jsonString)
    }

    override fun getBaseObject(key: String): Any? {
        return null
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv?.getBoolean(key, defaultValue) ?: defaultValue
    }

    override fun getEditor(): SharedPreferences.Editor {
        // Unlike the other members, this asserts that the MMKV instance is non-null and throws
        // NullPointerException if it is null.
        return mmkv!!.edit()
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return mmkv?.getFloat(key, defaultValue) ?: defaultValue
    }

    override fun getInt(key: String, defaultValue: Int): Int{
        return mmkv?.getInt(key, defaultValue) ?: defaultValue
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return mmkv?.getLong(key, defaultValue) ?: defaultValue
    }

    @Throws(IOException::class)
    override fun <T : Any?> getModel(key: String, clazz: Class<T>): T? {
        val jsonString = getString(key, "")
        if (jsonString.isEmpty()) return null
        val jsonAdapter = moshi.adapter<T>(clazz)
        return jsonAdapter.fromJson(jsonString)
    }

    @Throws(IOException::class)
    override fun <T : Any?> getModelList(key: String, elementClazz: Class<T>): List<T> {
        val jsonString = getString(key, "")
        // Builds List<elementClazz> so Moshi knows the element type; for example, User.class
        // yields List<User>. An empty stored string returns a new empty list instead of being
        // parsed.
        val type: ParameterizedType = Types.newParameterizedType(List::class.java, elementClazz)
        if (jsonString.isEmpty()) return arrayListOf()
        val jsonAdapter = moshi.adapter<List<T>>(type)
        // The JSON literal null parses to null, which is replaced with an empty list so the result
        // is never null.
        return jsonAdapter.fromJson(jsonString) ?: emptyList()
    }

    override fun getString(key: String, defaultValue: String): String {
        return mmkv?.getString(key, defaultValue) ?: defaultValue
    }

    override fun <T : Any?> put(key: String, value: T?) {
        // Null removes the key rather than storing the JSON text null, so a later get or getModel
        // reads an empty string and returns null.
        if (value == null) {
            remove(key)
        } else {
            val json = gson.toJson(value)
            putString(key, json)
        }
    }

    override fun putBaseObject(key: String, value: Any) {
        // Only Int, Long, Float, Boolean and String are written; a value of any other type, such
        // as Double, stores nothing.
        if (value is Int) {
            putInt(key, value)
        } else if (value is Long) {
            putLong(key, value)
        } else if (value is Float) {
            putFloat(key, value)
        } else if (value is Boolean) {
            putBoolean(key, value)
        } else if (value is String) {
            putString(key, value)
        }
    }

    override fun putBoolean(key: String, value: Boolean) {
        mmkv?.putBoolean(key, value)
    }

    override fun putFloat(key: String, value: Float) {
        mmkv?.putFloat(key, value)
    }

    override fun putInt(key: String, value: Int) {
        mmkv?.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        mmkv?.putLong(key, value)
    }

    override fun <T : Any?> putModel(key: String, value: T?) {
        if (value == null) {
            remove(key)
        } else {
            val json = gson.toJson(value)
            putString(key, json)
        }
    }

    override fun <T : Any?> putModelList(key: String, list: List<T>) {
        // An empty list is stored as the JSON text [], which getModelList parses back into an
        // empty list.
        val json = gson.toJson(list)
        putString(key, json)
    }

    override fun putString(key: String, value: String) {
        mmkv?.putString(key, value)
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        mmkv?.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun remove(key: String) {
        mmkv?.removeValueForKey(key)
    }

}
