/*
 * Logging sink that the host can supply, which AITalkConfig holds only weakly.
 */
package com.syrabex.platform.iAITalk

interface ILogger {
    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
    fun warn(tag: String, message: String)
    fun error(tag: String, message: String)
    fun error(tag: String, message: String, throwable: Throwable)
}
