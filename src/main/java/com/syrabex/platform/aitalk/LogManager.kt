package com.syrabex.platform.aitalk

import com.syrabex.platform.iAITalk.AITalkConfig
import com.syrabex.platform.iAITalk.ILogger

/**
 * The AI-talk module's log: passes each line to the logger that the host app set on the config
 * (AITalkConfig.setLogger), when the config enables logging and the line's level reaches the
 * config's logLevel. Before initialize, and without a logger, lines are dropped.
 */
object LogManager {

    private var config: AITalkConfig? = null

    fun initialize(config: AITalkConfig?) {
        this.config = config
    }

    fun d(tag: String, message: String) {
        logger(AITalkConfig.LogLevel.DEBUG)?.debug(tag, message)
    }

    fun i(tag: String, message: String) {
        logger(AITalkConfig.LogLevel.INFO)?.info(tag, message)
    }

    fun e(tag: String, message: String) {
        logger(AITalkConfig.LogLevel.ERROR)?.error(tag, message)
    }

    fun e(tag: String, message: String, throwable: Throwable) {
        logger(AITalkConfig.LogLevel.ERROR)?.error(tag, message, throwable)
    }

    private fun logger(level: AITalkConfig.LogLevel): ILogger? {
        val config = config ?: return null
        if (!config.enableLog || level.value < config.logLevel.value) return null
        return config.loggerRef?.get()
    }
}
