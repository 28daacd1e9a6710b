package com.callaria.superclass.base.extensions

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.TypedValue

/** Resources dp to px */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this + 0.5f,
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * 作用是：sp转像素
 */
val Int.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this + 0.5f,
        Resources.getSystem().displayMetrics
    )

/**
 * Unlike Int.dp, no 0.5 is added before scaling, and the result is truncated: 10f at density 3
 * gives 30 px. Metrics come from system resources, not the app's.
 */
val Float.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * 作用是：sp转像素
 */
val Float.sp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Keeps the aspect ratio. The image is decoded twice, first for its bounds and then for pixels.
 */
fun loadBitmapFromResWithFixedHeight(resources: Resources, resId: Int, height: Int): Bitmap {
    // 首先，创建一个BitmapFactory.Options对象，并将inJustDecodeBounds设置为true
    // 这将使BitmapFactory只解码图像的尺寸，而不是内存中的图像本身
    val options = BitmapFactory.Options().apply {
        // The bounds-only pass allocates no pixels and fills only outWidth and outHeight.
        inJustDecodeBounds = true
    }
    // 加载图像尺寸信息
    BitmapFactory.decodeResource(resources, resId, options)

    // 设置inJustDecodeBounds为false，以解码实际的图像数据
    options.inJustDecodeBounds = false

    // 然后，用inDensity和inTargetDensity属性把图像按比例缩放到目标高度
    options.inDensity = options.outHeight
    // The scale is inTargetDensity / inDensity: outHeight 400 and height 200 give 0.5, so 400×300
    // becomes 200×150.
    options.inTargetDensity = height

    // 最后，使用BitmapFactory.decodeResource解码图像
    return BitmapFactory.decodeResource(resources, resId, options)
}

fun loadBitmapFromResWithFixedWidth(resources: Resources, resId: Int, width: Int): Bitmap {
    // 首先，创建一个BitmapFactory.Options对象，并将inJustDecodeBounds设置为true
    // 这将使BitmapFactory只解码图像的尺寸，而不是内存中的图像本身
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    // 加载图像尺寸信息
    BitmapFactory.decodeResource(resources, resId, options)

    // 设置inJustDecodeBounds为false，以解码实际的图像数据
    options.inJustDecodeBounds = false

    // 然后，用inDensity和inTargetDensity属性把图像按比例缩放到目标宽度
    options.inDensity = options.outWidth
    // Same ratio on width: outWidth 400 and width 100 give 0.25.
    options.inTargetDensity = width

    // 最后，使用BitmapFactory.decodeResource解码图像
    return BitmapFactory.decodeResource(resources, resId, options)
}

/**
 * Read from system display metrics on every access.
 */
inline val screenWidth: Int
	@JvmName("screenWidthProp")
	get() = Resources.getSystem().displayMetrics.widthPixels


inline val screenHeight: Int
	get() = Resources.getSystem().displayMetrics.heightPixels

/**
 * dp to px, rounded to the nearest pixel: 16 at density 3 gives 48. Metrics come from system
 * resources, like Int.dp.
 */
@JvmName("numberGetDp")
fun Number.getDp(): Int =
	(this.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

@JvmName("dpOf")
fun getDp(value: Number): Int = value.getDp()

/** Screen width in px, read from system display metrics on every call. */
@JvmName("screenWidthPx")
fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

/** Screen height in px, read from system display metrics on every call. */
@JvmName("screenHeightPx")
fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

/** sp to px (unrounded), scaled by the system font scale: 14 at scaledDensity 3 gives 42f. */
fun Number.getSp(): Float =
	TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics)

@JvmName("spOf")
fun getSp(value: Number): Float = value.getSp()
