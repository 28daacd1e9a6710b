package com.callaria.gtlog

/**
 * Kind of an event written with [GTLog.onEvent]; its name heads the line in the log file.
 */
enum class LogType {
    /** Basic facts of the app and device, written once at start. */
    BASE
}
