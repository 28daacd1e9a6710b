/*
 * Contract for log sinks: registration hooks plus one call per entry.
 */
package com.lantelor.base.log

interface XZLogPrinter {
    fun didAddPrinter()

    fun willRemovePrinter()

    fun print(level: Int, tag: String? = null, message: String)
}
