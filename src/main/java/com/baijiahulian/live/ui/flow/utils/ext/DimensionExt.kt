package com.baijiahulian.live.ui.flow.utils.ext

import android.content.res.Resources
import android.util.TypedValue

/**
 * Uses system display metrics, so any per-context density override is not applied.
 */
val Float.dp: Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
/**
 * The result is rounded to the nearest pixel; for example, 10.dp at density 2.0 gives 20.
 */
val Int.dp: Int get() = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics) + 0.5F).toInt()
val Float.sp: Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

/**
 * Same conversion as dp, in call form: getDp(8) / 8.getDp() give Int, getDp(8f) / 8f.getDp() give Float.
 */
@JvmName("toDp")
fun getDp(value: Int): Int = value.dp
@JvmName("toDp")
fun getDp(value: Float): Float = value.dp
@JvmName("intGetDp")
fun Int.getDp(): Int = this.dp
@JvmName("floatGetDp")
fun Float.getDp(): Float = this.dp
