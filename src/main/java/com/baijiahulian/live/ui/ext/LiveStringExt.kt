/*
 * Parses strings leniently into numbers with fallback defaults, and shortens large counts into
 * units of 万 (ten thousand).
 */
package com.baijiahulian.live.ui.ext

/**
 * Description: String 扩展工具
 */
fun String.intTryTenThousand(): String {
    // Unparseable or fractional strings become 0 and are returned unchanged; "123456" gives
    // 12.3456, formatted as "12.35万".
    this.tryToLong().toFloat().let {
        if (it >= 10000) {
            (it / 10000f).let { num ->
                try {
                    // num >= 1000 时直接取整数
                    return when {
                        num >= 1000 -> "${num.toLong()}万"
                        num >= 100 -> "${"%.1f".format(num)}万"
                        else -> "${"%.2f".format(num)}万"
                    }
                } catch (e: Exception) {
                }
            }
        }
        return this
    }
}

fun String.tryToInt(defaultValue: Int = 0, lossPrecision: Boolean = true): Int {
    return try {
        if (lossPrecision) {
            // Parsing as a float first accepts "3.7" and truncates it to 3.
            this.toFloat().toInt()
        } else {
            this.toInt()
        }
    } catch (e: Exception) {
        defaultValue
    }
}

fun String.tryToLong(defaultValue: Long = 0L): Long {
    return try {
        this.toLong()
    } catch (e: Exception) {
        defaultValue
    }
}
