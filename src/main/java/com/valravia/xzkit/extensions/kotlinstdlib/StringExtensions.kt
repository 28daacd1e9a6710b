/*
 * String utilities: UTF-8 Base64 encoding and decoding without line wraps, lowercase hex output
 * for bytes, dotted version comparison, regex checks for emoji and mobile numbers, and two MD5
 * digests. Both MD5 functions return 32 lowercase hex characters, or null after logging any
 * exception through XZLog. md5Encode32 builds its hex with byteArrayToHexString, while md5 goes
 * through BigInteger.
 */
package com.valravia.xzkit.extensions.kotlinstdlib

import android.util.Base64

import com.lantelor.base.log.XZLog

import java.math.BigInteger
import java.security.MessageDigest
import java.util.regex.Pattern

/**
 * 字符串 base64 解码
 */
fun String.base64Decode(): String = Base64.decode(this, Base64.NO_WRAP).toString(Charsets.UTF_8)

/**
 * 获取字符串的 BASE64 字符串
 */
fun String.base64Encode(): String = Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

fun byteArrayToHexString(bytes: ByteArray): String {
    val buffer = StringBuffer()
    for (b in bytes) {
        buffer.append(byteToHexString(b))
    }
    return buffer.toString()
}

private val hexDigits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")
private fun byteToHexString(b: Byte): String {
    var n = b.toInt()
    // Maps the signed byte into 0..255: for example -1 becomes 255, giving d1 15 and d2 15, so the
    // result is "ff".
    if (n < 0) {
        n += 256
    }
    val d1 = n / 16
    val d2 = n % 16
    return hexDigits[d1] + hexDigits[d2]
}

/**
 * 比较两个版本号的大小(eg: "1.0.0"与"1")
 *
 * > 0 this > version
 * > < 0 this < version
 * > = 0 this = version
 */
fun String.compareVersion(version: String): Int {
    if (this == version) return 0

    val versionArr1 = split(".")
    val versionArr2 = version.split(".")

    val count = versionArr1.size.coerceAtLeast(versionArr2.size)
    for (index in 0..count) {
        // A missing or non-numeric segment counts as 0, so "1.0.0" equals "1". Example: comparing
        // "1.2" with "1.10" gives 2 against 10 at index 1, which returns -1.
        val versionInt1 = versionArr1.getOrNull(index)?.toIntOrNull() ?: 0
        val versionInt2 = versionArr2.getOrNull(index)?.toIntOrNull() ?: 0
        val result = versionInt1.compareTo(versionInt2)
        if (result != 0) {
            return if (result > 0) 1 else -1
        }
    }

    return 0 //如果count都没有分出来大小,那就是相等
}

/**
 * 判断字符串中是否含有emoji
 */
fun String.containEmoji(): Boolean {
    val unicodeRange = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]"
    val pattern = Pattern.compile(unicodeRange, Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)
    val matcher =  pattern.matcher(this)
    return matcher.find()
}

/**
 * 验证手机号
 */
fun String.isValidMobileNumber():Boolean {
    // Pattern.matches needs the whole string to match: a 1 followed by exactly ten digits, eleven
    // characters in total.
    val inputStr = "^1[0-9]{10}"
    return Pattern.matches(inputStr, this)
}

/**
 * 计算字符串的md5值
 */
fun String.md5(): String? {
    return try {
        val md5 = MessageDigest.getInstance("MD5")
        // BigInteger drops leading zeros, so padStart restores the fixed 32-character width of the
        // 128-bit digest.
        BigInteger(1, md5.digest(toByteArray(Charsets.UTF_8))).toString(16).padStart(32, '0')
    } catch (e: Exception) {
        XZLog.e("StringExtensions") { "catch exception when get md5, e = ${e.localizedMessage}" }
        null
    }
}

fun String.md5Encode32(): String? {
    val hash: String?
    try {
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(this.toByteArray(charset("utf-8")))
        hash = byteArrayToHexString(bytes)
    } catch (e: Exception) {
        XZLog.e("StringExtensions") { "catch exception when get md5, e = ${e.localizedMessage}" }
        return null
    }
    return hash
}
