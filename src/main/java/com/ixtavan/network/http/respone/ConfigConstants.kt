/*
 * Saves and loads one ConfigData under the MMKV key "config_data". A read with nothing stored
 * returns a new default ConfigData instead of null.
 */
package com.ixtavan.network.http.respone

import com.ixtavan.common_library.app.AppConfigManager

class ConfigConstants {

    companion object {

        fun getConfigData() = AppConfigManager.getConfigMMKV().decodeParcelable("config_data", ConfigData::class.java)?:ConfigData()

        fun setConfigData(data: ConfigData) {
            AppConfigManager.getConfigMMKV().encode("config_data", data)
        }
    }
}
