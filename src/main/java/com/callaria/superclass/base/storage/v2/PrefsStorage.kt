/*
 * Object values travel as JSON strings under their key, so a stored model reads back only when
 * Moshi maps the JSON that Gson produced. Primitives map straight onto the matching
 * SharedPreferences getters and setters. Both converters are built lazily on first object use, and
 * every write opens its own editor.
 */
package com.callaria.superclass.base.storage.v2

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * IStorage over one SharedPreferences file (MODE_PRIVATE). Like MMKVStorage, objects are written
 * with Gson as JSON strings and read back with Moshi. Writes use apply(), except putStringSync,
 * which commits before returning.
 */
class PrefsStorage(context: Context, prefsFileName: String) : IStorage {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)

    private val gson: Gson by lazy {
        Gson()
    }

    private val moshi: Moshi by lazy {
        // KotlinJsonAdapterFactory lets Moshi fill Kotlin classes by reflection, including
        // constructor defaults for absent fields.
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }

    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    @Throws(IOException::class)
    override fun <T : Any?> get(key: String, type: Type): T? {
        // A missing key and a stored empty string both read as null. A key holding a non-string
        // value makes getString throw ClassCastException, and malformed JSON makes fromJson throw.
        val jsonString = getString(key, "")
        if (jsonString.isEmpty()) return null
        val jsonAdapter = moshi.adapter<T>(type)
        return jsonAdapter.fromJson(jsonString)
    }

    override fun getBaseObject(key: String): Any? {
        // getAll returns a copy of the whole map, so each call copies every entry; a missing key
        // gives null.
        return prefs.all[key]
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    override fun getEditor(): SharedPreferences.Editor {
        // A fresh editor on each call: nothing is saved until the caller applies or commits it.
        return prefs.edit()
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return prefs.getFloat(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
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
        if (jsonString.isEmpty()) return arrayListOf()
        // For example, elementClazz Lesson gives the type List<Lesson>; the JSON literal null
        // reads as an empty list.
        val type: ParameterizedType = Types.newParameterizedType(List::class.java, elementClazz)
        val jsonAdapter = moshi.adapter<List<T>>(type)
        return jsonAdapter.fromJson(jsonString) ?: emptyList()
    }

    override fun getString(key: String, defaultValue: String): String {
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

    override fun <T : Any?> put(key: String, value: T?) {
        // A null value removes the key instead of storing the JSON text null, so get then returns
        // null.
        if (value == null) {
            remove(key)
        } else {
            putString(key, gson.toJson(value))
        }
    }

    override fun putBaseObject(key: String, value: Any) {
        // Only Int, Long, Float, Boolean and String are written; a value of any other type leaves
        // the key unchanged.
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
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun putFloat(key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    override fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    override fun <T : Any?> putModel(key: String, value: T?) {
        put(key, value)
    }

    override fun <T : Any?> putModelList(key: String, list: List<T>) {
        // Unlike put, the list is always written; an empty list is stored as [].
        putString(key, gson.toJson(list))
    }

    override fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Writes to disk before returning (commit), for values that must survive a crash right after.
     */
    fun putStringSync(key: String, value: String): Boolean {
        // commit returns false when the write did not reach disk.
        return prefs.edit().putString(key, value).commit()
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // SharedPreferences holds listeners weakly, so the caller must keep its own reference or
        // the listener may stop firing.
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
