/*
 * Holds the SDK settings, which are filled in through the nested Builder and copied into the
 * config by the init block when build() runs. After building, outside code can change them only
 * through setLogger and setUid, plus the publicly settable audioDir. The logger is always held
 * through a WeakReference, so loggerRef may yield null once the host drops its own reference.
 */
package com.syrabex.platform.iAITalk

import java.lang.ref.WeakReference

/**
 * Only the Builder can create an instance, because the constructor is private.
 */
class AITalkConfig private constructor(builder: Builder) {

    var enableLog: Boolean = false
        private set
    var uid: String? = null
        private set
    var logLevel: LogLevel = LogLevel.INFO
        private set
    var loggerRef: WeakReference<ILogger>? = null
        private set
    var appType: Int = 0
        private set
    var appChannel: String? = null
        private set
    var isDebug: Boolean = false
        private set
    var appVerint: String? = null
        private set
    /**
     * Unlike the other properties, this has a public setter, which AITalkEnv.setAudioDir uses
     * after the build.
     */
    var audioDir: String = ""

    // 以弱引用持有 logger
    fun setLogger(logger: ILogger) {
        loggerRef = WeakReference(logger)
    }


    /**
     * Replaces the uid chosen at build time, and AITalkEnv.updateUid calls it.
     */
    fun setUid(uid: String) {
        this.uid = uid
    }

    /**
     * The numeric values run from DEBUG at 0 up to ERROR at 3.
     */
    enum class LogLevel(val value: Int) {
        DEBUG(0),
        INFO(1),
        WARN(2),
        ERROR(3)
    }


    init {
        enableLog = builder.enableLog
        uid = builder.uid
        logLevel = builder.logLevel
        // A builder without a logger leaves loggerRef null rather than wrapping null.
        loggerRef = builder.customLogger?.let { WeakReference(it) }
        appType = builder.appType
        appChannel = builder.appChannel
        isDebug = builder.isDebug
        audioDir = builder.dir
        appVerint = builder.appVerint
    }


    /**
     * Every setter returns the same Builder so calls can chain. Unset fields keep the defaults
     * below, such as the INFO level and an empty audio directory.
     */
    class Builder {
        internal var enableLog = false
        internal var logLevel = LogLevel.INFO
        internal var uid: String? = null
        internal var customLogger: ILogger? = null
        internal var appType: Int = 0
        internal var isDebug: Boolean = false
        internal var appChannel: String? = null
        internal var appVerint: String? = null
        internal var dir: String = ""

        fun enableLog(enable: Boolean) = apply {
            enableLog = enable
        }

        fun setUid(uid: String): Builder {
            this.uid = uid
            return this
        }

        fun setLogLevel(level: LogLevel) = apply {
            logLevel = level
        }

        fun setCustomLogger(logger: ILogger) = apply {
            customLogger = logger
        }

        fun setAppType(type: Int) = apply {
            appType = type
        }

        fun setDebug(isDebug: Boolean) = apply {
            this.isDebug = isDebug
        }

        fun setAppChannel(channel: String) = apply {
            appChannel = channel
        }

        fun setAppVersion(versionInt: String) = apply {
            appVerint = versionInt
        }

        fun setAudioBaseDir(dir: String) = apply {
            this.dir = dir
        }

        /**
         * Each call makes a new config from the builder's values at that moment.
         */
        fun build(): AITalkConfig = AITalkConfig(this)
    }
}
