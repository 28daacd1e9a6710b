package com.valravia.android.zenberix.common.discuss.utils

import android.graphics.Color
import kotlin.math.roundToInt

/**
 * Parses "#..." or "rgba(r, g, b, a)" into a color int; returns null if the format is not recognised.
 */
fun stringToColorInt(str: String): Int? {
    return when {
        // parseColor throws on a malformed hex string, so that case is mapped to null.
        str.startsWith("#") -> try {
            Color.parseColor(str)
        } catch (e: IllegalArgumentException) {
            null
        }
        // This prefix check is case-sensitive, so IGNORE_CASE below only affects the text after
        // "rgba".
        str.startsWith("rgba") -> {
            val regex =
                "rgba\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*([\\d.]+)\\s*\\)".toRegex(
                    RegexOption.IGNORE_CASE
                )
            // Leading spaces already fail the prefix check, so trim only removes trailing spaces.
            val match = regex.matchEntire(str.trim()) ?: return null

            val (rStr, gStr, bStr, aStr) = match.destructured

            // Digit strings too large for Int return null here.
            val r = rStr.toIntOrNull() ?: return null
            val g = gStr.toIntOrNull() ?: return null
            val b = bStr.toIntOrNull() ?: return null

            if (r !in 0..255 || g !in 0..255 || b !in 0..255) return null

            // An alpha with a dot is a 0..1 fraction, so 0.5 becomes 128. Without a dot it is
            // 0..255, so "1" is nearly transparent.
            val a = if (aStr.contains(".")) {
                val aFloat = aStr.toFloatOrNull() ?: return null
                if (aFloat < 0f || aFloat > 1f) return null
                (aFloat * 255).roundToInt()
            } else {
                val aInt = aStr.toIntOrNull() ?: return null
                if (aInt !in 0..255) return null
                aInt
            }

            Color.argb(a, r, g, b)
        }

        else -> null
    }
}

/**
 * Extension form of stringToColorInt(str).
 */
@JvmName("stringToColorIntExt")
fun String.stringToColorInt(): Int? = stringToColorInt(this)
