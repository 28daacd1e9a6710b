/*
 * Persists the post editor's page config, its draft input and the new-user-guide flag in the
 * common MMKV store. Config and draft are saved as JSON strings made by the shared Gson instance.
 * The readers parse them back and return default instances when nothing is stored or parsing
 * throws. The draft key is shared by the typed methods and the raw-string methods.
 */
package com.callaria.superclass.discovery.ui.postpicker.utils

import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.rx.impl.GsonFactory

object CommunityStorageHelper {
    private const val editingPageConfigKey = "KEY_EDITING_PAGE_CONFIG"
    private const val inputContentKey = "KEY_INPUT_CONTENT"
    private const val showUserGuideKey = "KEY_SHOW_USER_GUIDE"
    fun saveEditingConfig(data:EditingConfig) {
        val confStr = GsonFactory.getGson().toJson(data)
        Storage.getCommonMMKV().putString(editingPageConfigKey, confStr)
    }

    fun getEditingConfig(): EditingConfig {
        return try {
            val confStr = Storage.getCommonMMKV().getString(editingPageConfigKey, "")
            // When the stored string is empty, Gson returns null and the elvis falls back to
            // defaults; malformed JSON throws and ends up in the catch.
            val cacheData = GsonFactory.getGson().fromJson(confStr, EditingConfig::class.java)
            cacheData ?: EditingConfig()
        } catch (e: Exception) {
            e.printStackTrace()
            EditingConfig()
        }
    }
    fun saveInputCacheData(data:InputCacheData) {
        val cacheStr = GsonFactory.getGson().toJson(data)
        Storage.getCommonMMKV().putString(inputContentKey, cacheStr)
    }

    /**
     * This writes under the same key as saveInputCacheData, so text that is not valid JSON makes
     * getInputCacheData return defaults.
     */
    fun saveInputJsonStr(content:String){
        Storage.getCommonMMKV().putString(inputContentKey, content)
    }

    /**
     * Returns an empty string when no draft has been saved.
     */
    fun getInputCacheJsonStr():String {
        return Storage.getCommonMMKV().getString(inputContentKey, "")
    }

    fun getInputCacheData(): InputCacheData {
        return try {
            val cacheStr = Storage.getCommonMMKV().getString(inputContentKey, "")
            val cacheData = GsonFactory.getGson().fromJson(cacheStr, InputCacheData::class.java)
            cacheData ?: InputCacheData()
        } catch (e: Exception) {
            e.printStackTrace()
            InputCacheData()
        }
    }

    fun saveNewUserGuideState(state:Boolean) {
        Storage.getCommonMMKV().putBoolean(showUserGuideKey, state)
    }

    // 从未点击编辑器，显示引导
    fun showNewUserGuide():Boolean {
        // Defaults to true, so the guide keeps showing until false is stored.
        return Storage.getCommonMMKV().getBoolean(showUserGuideKey, true)
    }

}
