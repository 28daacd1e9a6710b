/*
 * Wraps a private SharedPreferences file that maps each cache key to a JSON string made by
 * PrefetchInfo, with helpers to save, read, remove and clear entries.
 */
package com.callaria.noah.prefetch.storage

import android.app.Application
import android.content.Context

/**
 * 管理sp操作
 */
class NoahPrefetchSp(val context: Application) {

    private val TAG = "NoahPrefetchSp"

    private val prefsName = "noah_prefetch_sp";
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    // <editor-fold defaultstate="collapsed" desc="SharePreference" >
    /**
     * 缓存预存信息
     */
    fun savePrefetchData(key: String, etag: String, url: String){
        val info = PrefetchInfo(etag, url)
        putString(key, info.toJSONStr())
    }

    /**
     * 获取 缓存预存信息
     */
    fun getPrefetchData(key: String): PrefetchInfo{
        return PrefetchInfo(getString(key))
    }

    fun getString(key: String): String{
        // A missing key reads as an empty string, which PrefetchInfo turns into empty fields.
        return prefs.getString(key, "")?: ""
    }

    fun putString(key: String, value: String): Unit{
        // Edits use apply, which writes to disk in the background.
        prefs.edit().putString(key, value).apply()
    }

    /**
     * 移除 指定key
     */
    fun remove(key: String){
        prefs.edit().remove(key).apply()
    }

    /**
     * 清空所有 sp信息
     */
    fun removeAll(){
        prefs.edit().clear().apply()
    }

    fun commit(){
        // Calls commit on a fresh editor that holds no changes of its own.
        prefs.edit().commit()
    }
    // </editor-fold>
}
