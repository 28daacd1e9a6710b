/*
 * Turns a throwable's full stack trace into a string, but returns an empty string when the
 * throwable or any exception in its cause chain is an UnknownHostException.
 */
package com.valravia.xzkit.extensions.kotlinstdlib

import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

/**
 * 获取报错堆栈string
 * @return 不报UnknownHostException错时返回堆栈string，否则返回空字符串
 */
fun Throwable.getStackTraceString(): String {
    var e = this
    do {
        if (e is UnknownHostException) {
            return ""
        }
        e = e.cause ?: break
    } while (true)

    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    printStackTrace(printWriter)
    printWriter.flush()

    return stringWriter.toString()
}
