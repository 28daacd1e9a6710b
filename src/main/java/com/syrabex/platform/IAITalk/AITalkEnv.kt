/*
 * Process-wide holder of the current AITalkConfig. Each update below silently does nothing until
 * init has stored a config.
 */
package com.syrabex.platform.iAITalk

internal object AITalkEnv {
    var config: AITalkConfig? = null
        private set

    fun init(config: AITalkConfig) {
        this.config = config
    }

    fun setAudioDir(dir: String) {
        this.config?.audioDir = dir
    }

    fun updateUid(uid: String) {
        this.config?.setUid(uid)
    }

    fun setLogger(logger: ILogger) {
        this.config?.setLogger(logger)
    }

}
