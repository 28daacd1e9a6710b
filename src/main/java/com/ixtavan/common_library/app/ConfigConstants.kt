/*
 * Caches one ConfigData in memory, backed by AppConfigManager.configMMKV under one key: the getter
 * loads it on first access, falling back to a new ConfigData when none is stored, and the setter
 * writes to storage before replacing the cache.
 */
package com.ixtavan.common_library.app

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.ConfigData
import com.google.gson.Gson

class ConfigConstants {
    companion object {
        private const val CONFIG_DATA = "config_data"

        private var config: ConfigData? = null
        var configData: ConfigData
            get() {
                if (config == null) {
                    config = AppConfigManager.configMMKV.decodeParcelable(
                        CONFIG_DATA,
                        ConfigData::class.java
                    ) ?: ConfigData()
                    XLog.d("ConfigConstants", "getConfigData -> config=${Gson().toJson(config)}")
                }
                // Non-null here, since the branch above always assigns config.
                return config!!
            }
            set(value) {
                XLog.d("ConfigConstants", "setConfigData -> config=${Gson().toJson(value)}")
                AppConfigManager.configMMKV.encode(CONFIG_DATA, value)
                config = value
            }
    }
}
