/*
 * Parses the string as a Float, returning 0.0f when parsing throws any exception.
 */
@file:JvmName("LiveStringExtensionsKt")

package com.valravia.android.zenberix_basesdk.extensions

/**安全转化成Float***/
val String.safeToFloat: Float
    get() = try {
        this.toFloat()
    } catch (exception: Exception) {
        0.0f
    }
