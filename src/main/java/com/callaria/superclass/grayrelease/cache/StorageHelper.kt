/*
 * Stores and reads flat key-value maps in one of two SharedPreferences files, chosen by
 * GrayReleaseScenario: one for ACCESS and one for every other scenario. Only String, Int and
 * Boolean values survive a round trip; other types are dropped both on save and on load. Saving
 * merges into the existing entries, while a null or empty map wipes the file.
 */
package com.callaria.superclass.grayrelease.cache

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.callaria.superclass.grayrelease.data.GrayReleaseScenario

/**
 * Caches gray release config in SharedPreferences.
 */

class StorageHelper {
    private val accessSpName = "gray_release_access_config"
    private val featureSpName = "gray_release_feature_config"
    private fun loadConfigMap(context: Context?, scenario: GrayReleaseScenario): Map<String, Any> {
        // A null context gives an empty map rather than failing.
        val preferences = getPreferences(context, scenario) ?: return mapOf()
        val allData = preferences.all
        val cacheMap = mutableMapOf<String, Any>()
        val filterMap: Map<String, *> = allData

        for (entry in filterMap.entries) {
            // Null or empty keys and null values are skipped here, so the later !! and the false
            // default are never reached.
            if (entry.key == null || entry.value == null || TextUtils.isEmpty(entry.key)) {
                continue
            }
            // Other stored types such as Long, Float or string sets are not returned, even when
            // the file holds them.
            if (entry.value is Int || entry.value is Boolean || entry.value is String) {
                cacheMap[entry.key!!] = entry.value ?: false
            }

        }
        return cacheMap
    }

    private fun getPreferences(context: Context?, scenario: GrayReleaseScenario): SharedPreferences? {
        when(scenario) {
            // Every scenario other than ACCESS shares the feature file.
            GrayReleaseScenario.ACCESS -> return context?.getSharedPreferences(accessSpName, Context.MODE_PRIVATE)
            else -> return context?.getSharedPreferences(featureSpName, Context.MODE_PRIVATE)
        }
    }

    private fun saveConfigMap(
        context: Context?,
        scenario: GrayReleaseScenario,
        configMap: Map<String, Any>?,
    ) {
        val preferences = getPreferences(context, scenario) ?: return
        val editor = preferences.edit() ?: return
        // Entries are written over the existing ones without clearing first, so keys absent from
        // configMap keep their old values.
        if (configMap != null && configMap.isNotEmpty()) {
            for (entry in configMap.entries) {
                if (TextUtils.isEmpty(entry.key)) {
                    continue
                }
                // Values of other types are skipped; for example, a Double 1.5 is not written.
                when (entry.value) {
                    is String -> editor.putString(entry.key, entry.value as String)
                    is Int -> editor.putInt(entry.key, entry.value as Int)
                    is Boolean -> editor.putBoolean(entry.key, entry.value as Boolean)
                }
            }
            // apply writes to disk asynchronously, while reads through the same SharedPreferences
            // see the change at once.
            editor.apply()
        } else {
            // A null or empty map clears every key in the chosen file.
            editor.clear()
            editor.apply()
        }
    }

    fun getGrayAccessCache(context: Context): Map<String, Any> {
        return loadConfigMap(context, GrayReleaseScenario.ACCESS)
    }

    fun setGrayAccessCache(context: Context, map: Map<String, Any>?) {
        saveConfigMap(context, GrayReleaseScenario.ACCESS, map)
    }
}
