/*
 * Single shared position record: updatePostion copies file, method and line from frame index 1, so
 * the array needs at least two frames, and getPostion formats them as .(file:line)<method>.
 */
package com.callaria.superclass.commonlog

object StackTraceInfo {

    private var className: String? = null
    private var methodName: String? = null
    private var lineNumber = 0

    fun getPostion(): String {
        return ".($className:$lineNumber)<$methodName>"
    }

    fun updatePostion(sElements: Array<StackTraceElement>) {
        className = sElements[1].fileName
        methodName = sElements[1].methodName
        lineNumber = sElements[1].lineNumber
    }
}
