/*
 * Declares a key-value storage contract that implementations fill in. Primitive getters each take
 * a key and a fallback default, matched by typed put methods. Generic methods store and read
 * objects and lists, read back through a reflective Type or a Class, and remove, contains and
 * clear manage keys.
 */
package com.valravia.xzkit.core.storage

import java.lang.reflect.Type

interface IXZStorage {
    fun getString(key: String, defaultValue: String): String
    fun getLong(key: String, defaultValue: Long): Long
    fun getInt(key: String, defaultValue: Int): Int
    fun getFloat(key: String, defaultValue: Float): Float
    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun putString(key: String, value: String)
    fun putLong(key: String, value: Long)
    fun putInt(key: String, value: Int)
    fun putFloat(key: String, value: Float)
    fun putBoolean(key: String, value: Boolean)

    fun <T> get(key: String, type: Type): T?
    fun <T> put(key: String, value: T?)

    fun <T> getModel(key: String, clazz: Class<T>): T?

    fun <T> getModelList(key: String, elementClazz: Class<T>): List<T>

    fun <T> putModelList(key: String, list: List<T>)
    fun <T> putModel(key: String, value: T?)

    fun remove(key: String)

    fun contains(key: String): Boolean

    fun clear()
}
