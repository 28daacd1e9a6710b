/*
 * Prints log entries to logcat through the Orhanobut Logger library, but only those at or above a
 * level threshold that can be changed later. The constructor replaces every adapter Logger already
 * holds with one pretty-format adapter for the given tag. Entries are then mapped from XZLog's 0–4
 * levels to Android priorities.
 */
package com.lantelor.base.log

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class XZConsolePrinter(logTag: String, standardLevel: Int) : XZLogPrinter {

    /**
     * Mutable so that XZLog.setConsolePrinterLevel can change the threshold at runtime.
     */
    @XZLog.Level
    var standardLevel: Int

    init {
        // methodCount(0) keeps call-site stack lines out of each entry.
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(0)
            .methodOffset(1)
            .tag(logTag)
            .build()
        // Clearing first means a second printer replaces the previous adapter instead of printing
        // every entry twice.
        Logger.clearLogAdapters()

        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))

        this.standardLevel = standardLevel
    }

    override fun didAddPrinter() {
        // 什么都不做
    }

    override fun print(level: Int, tag: String?, message: String) {
        // For example, with threshold WARN (3), INFO (2) is dropped and ERROR (4) goes out at
        // priority 6.
        if (level >= standardLevel) {
            // Android log priorities: 2 verbose, 3 debug, 4 info, 5 warn, 6 error
            when (level) {
                XZLog.VERBOSE -> Logger.log(2, tag, message, null)
                XZLog.DEBUG -> Logger.log(3, tag, message, null)
                XZLog.INFO -> Logger.log(4, tag, message, null)
                XZLog.WARN -> Logger.log(5, tag, message, null)
                XZLog.ERROR -> Logger.log(6, tag, message, null)
                else -> Unit
            }
        }
    }

    override fun willRemovePrinter() {
        // 什么都不做
    }
}
