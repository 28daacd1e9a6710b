/*
 * Process-wide logging front end: callers choose a level method and pass a tag and either a
 * message lambda or a throwable. dispatch sends the resulting text first to the console printer,
 * if it exists and is enabled, then to each added printer in the order they were added. The
 * console printer is null until init is called, so until then only added printers see entries.
 * Only the console printer filters by level; added printers get every entry.
 */
package com.lantelor.base.log

import androidx.annotation.IntDef
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

object XZLog {

    /**
     * Source retention, so lint checks the five constants at call sites but nothing is checked at
     * runtime.
     */
    @IntDef(VERBOSE, DEBUG, INFO, WARN, ERROR)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Level

    private var consolePrinter: XZConsolePrinter? = null

    /**
     * Switches console output off without dropping the printer or its level.
     */
    private var consolePrinterEnabled = true

    private val printers = ArrayList<XZLogPrinter>()
    /**
     * Ascending order matters because the console printer filters with level >= threshold.
     */
    const val VERBOSE = 0
    const val DEBUG = 1
    const val INFO = 2
    const val WARN = 3
    const val ERROR = 4

    /**
     * An empty message is still dispatched, so printers receive a blank entry for, say, an
     * IOException caused by an UnknownHostException.
     */
    private fun stackTraceToString(throwable: Throwable): String {
        // No stack trace is logged when an UnknownHostException is in the cause chain.
        var connected: Throwable? = throwable
        while (connected != null) {
            if (connected is UnknownHostException) {
                return ""
            }
            connected = connected.cause
        }

        // printStackTrace writes the throwable with its cause chain, and flush makes sure all of
        // it reaches the StringWriter.
        return StringWriter().let {
            PrintWriter(it).let { pw ->
                throwable.printStackTrace(pw)
                pw.flush()
                it.toString()
            }
        }
    }

    /**
     * Calling again builds a new console printer, which also resets Logger's adapters.
     */
    fun init(logTag: String, @Level standardLevel: Int) {
        consolePrinter = XZConsolePrinter(logTag, standardLevel)
    }

    /**
     * Has no effect before init, because consolePrinter is still null.
     */
    fun setConsolePrinterLevel(@Level standardLevel: Int) {
        consolePrinter?.standardLevel = standardLevel
    }

    fun setConsolePrinterEnable(enable: Boolean) {
        consolePrinterEnabled = enable
    }

    /**
     * Adding the same printer twice makes it print each entry twice.
     */
    fun add(printer: XZLogPrinter) {
        this.printers.add(printer)

        printer.didAddPrinter()
    }

    /**
     * The hook runs even if the printer was never added, and ArrayList.remove drops only its first
     * occurrence.
     */
    fun remove(printer: XZLogPrinter) {
        printer.willRemovePrinter()

        this.printers.remove(printer)
    }

    private fun dispatch(@Level level: Int, tag: String?, message: String) {
        if (consolePrinterEnabled) consolePrinter?.print(level, tag, message)

        printers.forEach { it.print(level, tag, message) }
    }

    /**
     * The lambda always runs, even when no printer will show the entry.
     */
    fun v(tag: String? = null, message: () -> String) {
        dispatch(VERBOSE, tag, message.invoke())
    }

    fun d(tag: String? = null, message: () -> String) {
        dispatch(DEBUG, tag, message.invoke())
    }

    fun i(tag: String? = null, message: () -> String) {
        dispatch(INFO, tag, message.invoke())
    }

    fun w(tag: String? = null, message: () -> String) {
        dispatch(WARN, tag, message.invoke())
    }

    fun e(tag: String? = null, message: () -> String) {
        dispatch(ERROR, tag, message.invoke())
    }

    /**
     * The throwable variants log only the stack trace text and never a separate message.
     */
    fun v(tag: String? = null, throwable: Throwable) {
        dispatch(VERBOSE, tag, stackTraceToString(throwable))
    }

    fun d(tag: String? = null, throwable: Throwable) {
        dispatch(DEBUG, tag, stackTraceToString(throwable))
    }

    fun i(tag: String? = null, throwable: Throwable) {
        dispatch(INFO, tag, stackTraceToString(throwable))
    }

    fun w(tag: String? = null, throwable: Throwable) {
        dispatch(WARN, tag, stackTraceToString(throwable))
    }

    fun e(tag: String? = null, throwable: Throwable) {
        dispatch(ERROR, tag, stackTraceToString(throwable))
    }

}
