/*
 * Runs the getprop shell command to read Android system properties, and treats a non-blank EMUI
 * version property as a sign of a Huawei ROM.
 */
package com.valravia.xzkit.extensions.android

import com.lantelor.base.log.XZLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

private const val TAG = "RomExtensions"

/**
 * 华为
 */
fun isEmui(): Boolean {
    return getProp("ro.build.version.emui").isNullOrBlank().not()
}

/**
 * 获取系统属性
 */
fun getProp(propName: String): String? {
    var input: BufferedReader? = null
    return try {
        val p = Runtime.getRuntime().exec("getprop $propName")
        input = BufferedReader(InputStreamReader(p.inputStream), 2048)
        // Only the first output line is taken. An IOException is logged and gives null.
        val line = input.readLine()
        input.close()
        line
    } catch (ex: IOException) {
        XZLog.e(TAG, ex)
        null
    } finally {
        try {
            input?.close()
        } catch (e: IOException) {
            XZLog.e(TAG, e)
        }
    }
}
