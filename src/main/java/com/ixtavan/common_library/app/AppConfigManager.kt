/*
 * Decides which backend environment the app runs against by combining the build-level code in
 * AppConfig.APP_ENV with an override kept in the config MMKV store. The store is captured once
 * when the companion initialises, so MMKVManager must be ready before the first access to any
 * companion member. Alongside sit visitor, audit and login flags held only in memory, and key
 * names for other config values.
 */
package com.ixtavan.common_library.app

import com.ixtavan.common_library.mmkv.MMKVManager
import com.tencent.mmkv.MMKV

class AppConfigManager {

    companion object {
        val configMMKV: MMKV
            @JvmName("configMMKV") get() {
                return MMKVManager.getConfigMMKV()
            }

        // Callers read it in both forms: the property and the getter call.
        fun getConfigMMKV(): MMKV = configMMKV

        /**
         * Captured at companion initialisation; later changes to what getConfigMMKV returns are
         * not seen here.
         */
        private val sp: MMKV = configMMKV

        const val CONFIG_DATA = "config_data"

        private const val KEY_FOR_ENVIRONMENT = "environment"
        const val DEVELOP = 0
        const val TEST = 1
        const val BETA = 2
        const val RELEASSE = 3
        /**
         * Only non-release builds honour a stored override. For example, with APP_ENV = TEST (1)
         * and nothing stored this returns 1, and after setting 0 it returns 0. A release build
         * returns 3 whatever is stored.
         */
        var environment: Int
            get() {
                return when (AppConfig.APP_ENV) {
                    DEVELOP -> sp.getInt(KEY_FOR_ENVIRONMENT, DEVELOP)
                    TEST -> sp.getInt(KEY_FOR_ENVIRONMENT, TEST)
                    BETA -> sp.getInt(KEY_FOR_ENVIRONMENT, BETA)
                    else -> RELEASSE
                }
            }
            set(value) {
                environmentValue = value
                // Stored under the shared key, so the choice persists across launches.
                sp.edit().putInt(KEY_FOR_ENVIRONMENT, value).apply()
            }
        private var environmentValue = 0


        /**
         * Held in memory only, so it is false again on every process start.
         */
        var openVisitor: Boolean = false

        private const val KEY_FOR_OPEN_ALL = "open_all"
        var openAllCourse: Boolean
            get() {
                return when (AppConfig.APP_ENV) {
                    DEVELOP, TEST, BETA -> sp.encode(KEY_FOR_OPEN_ALL, false)
                    else -> false
                }
            }
            set(value) {
                openAllCourseValue = value
                sp.decodeBool(KEY_FOR_OPEN_ALL, value)
            }

        private var openAllCourseValue: Boolean = false

        /**
         * 是否需要上报日志
         */
        const val NEED_REPORT_LOG = "need_report_log"

        /**
         * 日志上报版本配置
         */
        const val LOG_REPORT_VERSION = "log_report_version"


        /**
         * 前台言阈值
         */
        const val SPEECH_THRESHOLD = "speech_threshold"


        /**
         * 市场化资源
         */
        const val MARKET_LIST = "market_list"


        /**
         * 是否正在进行审核
         */
        var isAudit = false

        /**
         * 华为是否显示登录按钮
         */
        var isShowHWLogin = false
    }
}
