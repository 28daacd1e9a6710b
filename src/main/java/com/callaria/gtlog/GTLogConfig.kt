/*
 * Holds logging settings that are fixed once built: GTLogConfig can only be made through its
 * Builder, whose setters each return the builder for chaining, and build copies every builder
 * field into a new instance whose properties have private setters. unionId is the exception and
 * keeps a public setter after build. The debug and test-environment flags default to true, and the
 * retention and size limits fall back to their defaults when given a non-positive value.
 */
package com.callaria.gtlog

class GTLogConfig private constructor() {
    companion object {
        // 最大100M
        const val MAX_FILE_SIZE_MB = 100L

        // 默认保留最近14天的日志
        const val DEFAULT_FILE_KEEY_DAY = 14
    }

    var isDebug = true; private set
    var isTestEnv = true; private set
    var appId: String? = null; private set
    var appVersion: String? = null; private set

    var unionId: String? = null
    var deviceId: String? = null; private set

    var path: String? = null; private set
    var cachePath: String? = null; private set
    var keepDays = DEFAULT_FILE_KEEY_DAY; private set
    var pushId: String? = null; private set
    var maxSizeMB = MAX_FILE_SIZE_MB; private set

    class Builder {
        private var isDebug = true
        private var isTestEnv = true
        private var appId: String? = null
        private var appVersion: String? = null
        private var unionId: String? = null
        private var deviceId: String? = null
        private var path: String? = null
        private var cachePath: String? = null
        private var keepDays = DEFAULT_FILE_KEEY_DAY
        private var pushId: String? = null
        private var maxSizeMB = MAX_FILE_SIZE_MB

        fun debug(debug: Boolean) = apply { isDebug = debug }

        fun testEnv(isTestEnv: Boolean) =
            apply { this.isTestEnv = isTestEnv }

        fun appId(appId: String) = apply { this.appId = appId }

        fun deviceId(deviceId: String) = apply { this.deviceId = deviceId }

        fun appVersion(appVersion: String) = apply { this.appVersion = appVersion }

        /**
         * userId fills unionId; the config has no separate user id field.
         */
        fun userId(userId: String) = apply { unionId = userId }

        fun path(path: String) = apply { this.path = path }

        fun cachePath(path: String) = apply { this.cachePath = path }

        /**
         * A zero or negative count is replaced by the default rather than rejected, so keepDays(0)
         * keeps 14 days.
         */
        fun keepDays(days: Int) =
            apply { this.keepDays = if (days > 0) days else DEFAULT_FILE_KEEY_DAY }

        fun pushId(pushId: String) = apply { this.pushId = pushId }

        /**
         * This uses the same fallback as keepDays, so maxSize(-5) leaves the limit at 100 MB.
         */
        fun maxSize(size: Long) =
            apply { this.maxSizeMB = if (size > 0) size else MAX_FILE_SIZE_MB }

        /**
         * Each call creates a fresh config, so one builder can produce several independent
         * configs.
         */
        fun build() = GTLogConfig().apply {
            isDebug = this@Builder.isDebug
            appId = this@Builder.appId
            deviceId = this@Builder.deviceId
            appVersion = this@Builder.appVersion
            pushId = this@Builder.pushId
            isTestEnv = this@Builder.isTestEnv
            path = this@Builder.path
            cachePath = this@Builder.cachePath
            keepDays = this@Builder.keepDays
            maxSizeMB = this@Builder.maxSizeMB
            unionId = this@Builder.unionId
        }
    }
}
