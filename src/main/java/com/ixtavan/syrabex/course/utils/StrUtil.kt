/*
 * String helpers that mask a phone number, sort characters into punctuation or multi-byte text,
 * map indexes past punctuation, and strip regex matches.
 */
package com.ixtavan.syrabex.course.utils

import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object StrUtil {

    fun hidePhoneNumber(phone: String): String {
        var newPhone = phone
        try {
            // Replaces characters 3 to 6, so "12345678901" becomes "123xxxx8901". Input shorter
            // than 7 characters throws and is returned unchanged.
            newPhone = phone.replaceRange(3, 7, "xxxx").toString()
        } catch (ignored: Exception) {
        }
        return newPhone

    }
    /**
     * 判断是否是中文符号
     */
    fun isChinesePunctuation(c: Char): Boolean {
        val ub: Character.UnicodeBlock = Character.UnicodeBlock.of(c)
        // Space characters also count as punctuation, so findIndexWithPunctuation skips them as
        // well.
        return (ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || ub === Character.UnicodeBlock.VERTICAL_FORMS
                || Character.isSpaceChar(c))
    }

    /**
     * 判断是否是中文
     */
    fun isChinese(c: Char): Boolean {
        return isChineseChar(c) && !isChinesePunctuation(c)
    }

    // any character taking more than one byte in UTF-8
    fun isChineseChar(c: Char): Boolean {
        return try {
            String(charArrayOf(c)).toByteArray(charset("UTF-8")).size > 1
        } catch (e: UnsupportedEncodingException) {
            false
        }
    }

    /**
     * Maps an index counted over non-punctuation characters to its position in body. For "a，b" and
     * index 1, the comma is skipped and 2 is returned. Returns -1 when body is empty or the index
     * lies past the end.
     */
    fun findIndexWithPunctuation(body: String, index: Int): Int {
        if (TextUtils.isEmpty(body)) {
            return -1
        }
        var punctuationCount: Int = 0
        for (i in 0 until body.length) {
            if (isChinesePunctuation(body[i])) {
                punctuationCount++
                continue
            }
            if (index + punctuationCount == i) {
                return i
            }
        }
        return -1
    }

    fun removeAllWord(words: String, regex: String): String {
        // The pattern is compiled on every call, and an invalid pattern throws
        // PatternSyntaxException.
        return Regex(regex).replace(words, "")
    }

}
