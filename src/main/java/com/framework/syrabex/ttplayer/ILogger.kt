/*
 * Callback interface that receives a single log message string.
 */
package com.framework.syrabex.ttplayer

interface ILogger {
    fun onLog(msg: String)
}
