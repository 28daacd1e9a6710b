@file:JvmName("LiveUiExtensionsKt")

package com.valravia.android.zenberix_basesdk.extensions

import android.content.res.Resources
import android.util.TypedValue

/**分辨率相关扩展**/
val Float.DP: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * 0.5 dp is added before scaling and the result is truncated. For example, 1 at density 1.5 gives
 * 2 pixels, while 1.0f.DP gives 1.
 */
val Int.DP: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this + 0.5f,
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Reads system resources, so the value does not depend on any Activity context.
 */
val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels

val screenHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels

/**
 * Call form of DP: getDP(8) == 8.DP.
 */
@JvmName("toDP")
fun getDP(value: Int): Int = value.DP

/**
 * Receiver form of DP: 12.getDP() == 12.DP.
 */
@JvmName("intGetDP")
fun Int.getDP(): Int = this.DP

/**
 * Float form for drawing sizes: dp scaled by the system density, not truncated.
 */
fun getDP(value: Float): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    value,
    Resources.getSystem().displayMetrics
)
