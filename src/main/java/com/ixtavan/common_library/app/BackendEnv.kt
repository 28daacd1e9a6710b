/*
 * Resolves the API base URL. A value saved in the config MMKV store wins; otherwise the debug flag
 * from AppConfig picks the develop or online idiom host. One lazily created instance is shared
 * through instance, and the companion constants list the host and log upload addresses.
 */
package com.ixtavan.common_library.app

import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog

class BackendEnv {

    companion object {
        val instance: BackendEnv by lazy {
            BackendEnv()
        }

        const val LOG_ONLINE = "https://log.service.example/logan/upload.json"
        const val LOG_TEST = "https://test-log.service.example/logan/upload.json"

        // 成语
        const val IDIOM_DEVELOP = "https://test-gx.service.example"
        const val IDIOM_BETA = "https://test-gx.service.example"
        const val IDIOM_ONLINE = "https://gx.service.example"

        const val API_HOST_SUFFIX = "service.example"

        // 爱读
        const val LOVE_READ_DEVELOP = "https://test-read.service.example"
        const val LOVE_READ_ONLINE = "https://read.service.example"

        var ISSH = 0
    }

    var apiUrl: String
        get() {
            val _config = MMKVManager.getConfigMMKV()
            // For example, with nothing stored and debug on this yields IDIOM_DEVELOP; once a URL
            // has been set it is returned regardless of the debug flag.
            return _config.decodeString("APPLICATION_ENV") ?: if (AppConfig.isDebug()) IDIOM_DEVELOP else IDIOM_ONLINE
        }
        set(value) {
            apiUrlValue = value
            XLog.d("BackendEnv", "apiUrl : $apiUrl")
            val _config = MMKVManager.getConfigMMKV()
            // Saving under APPLICATION_ENV makes the new URL survive restarts and take precedence
            // in the getter.
            _config.encode("APPLICATION_ENV", value)
        }

    private var apiUrlValue = if (AppConfig.isDebug()) IDIOM_DEVELOP else IDIOM_ONLINE
}
