/*
 * Declares a key-value storage contract with three kinds of access: primitive reads that fall back
 * to a caller-supplied default, object reads and writes keyed by a Type or Class that may throw
 * IOException, and SharedPreferences-style editor and change-listener access.
 */
package com.callaria.superclass.base.storage.v2

import android.content.SharedPreferences

import java.io.IOException
import java.lang.reflect.Type

/**
 * v2没有读取旧的SharePreferences的数据，最好使用单独的文件名
 */
interface IStorage {
    fun clear()

    fun contains(key: String): Boolean

    /**
     * Takes a reflective Type rather than a Class, so callers can request generic shapes such as a
     * parameterized list.
     */
    @Throws(IOException::class)
    operator fun <T> get(key: String, type: Type): T?

    fun getBaseObject(key: String): Any?

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getEditor(): SharedPreferences.Editor

    fun getFloat(key: String, defaultValue: Float): Float

    fun getInt(key: String, defaultValue: Int): Int

    fun getLong(key: String, defaultValue: Long): Long

    @Throws(IOException::class)
    fun <T> getModel(key: String, clazz: Class<T>): T?

    @Throws(IOException::class)
    fun <T> getModelList(key: String, elementClazz: Class<T>): List<T>

    fun getString(key: String, defaultValue: String): String

    /**
     * The value is nullable, so each implementation decides what storing null means for the key.
     */
    fun <T> put(key: String, value: T?)

    fun putBaseObject(key: String, value: Any)

    fun putBoolean(key: String, value: Boolean)

    fun putFloat(key: String, value: Float)

    fun putInt(key: String, value: Int)

    fun putLong(key: String, value: Long)

    fun <T> putModel(key: String, value: T?)

    fun <T> putModelList(key: String, list: List<T>)

    fun putString(key: String, value: String)

    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)

    fun remove(key: String)
}
