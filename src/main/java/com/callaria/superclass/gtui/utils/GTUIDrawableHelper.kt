/*
 * Builds drawables, color state lists and bitmaps for views from plain colors, sizes and radii.
 * The shape helpers hand GradientDrawable instances to createStateListDrawable, and
 * getRadiusFloatArray supplies the corner radii for both background builders. The bitmap helpers
 * allocate through createBitmapSafely, which retries after an OutOfMemoryError. View snapshots are
 * drawn on one shared Canvas that is locked while it is in use. The cropping overload of
 * createBitmapFromView takes a full snapshot first and then copies the kept region into a new
 * bitmap.
 */
package com.callaria.superclass.gtui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.appcompat.content.res.AppCompatResources

import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.extensions.ifNotValue

@Suppress("unused", "DEPRECATION")
object GTUIDrawableHelper {

    /**
     * Holds the simple name of this object's class and is used as the log tag by
     * getVectorDrawable.
     */
    private val logTag: String = this::class.java.simpleName

    // Shared canvas reused when rendering views to bitmaps; access is synchronized
    private val sharedCanvas = Canvas()

    @JvmStatic
    fun createStateListDrawable(
        normalDrawable: GradientDrawable? = null,
        pressedDrawable: GradientDrawable? = null,
        disabledDrawable: GradientDrawable? = null
    ): StateListDrawable {
        // A StateListDrawable uses the first entry whose states match, so entries are added from
        // most to least specific.
        val stateListDrawable = StateListDrawable()
        pressedDrawable?.let {
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), it)
        }
        disabledDrawable?.let {
            stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), it)
        }
        normalDrawable?.let {
            // The empty state set matches every state, so it must be added last or it would hide
            // the pressed and disabled entries.
            stateListDrawable.addState(intArrayOf(), it)
        }
        return stateListDrawable
    }

    @JvmStatic
    fun createTextViewColorSelectedList(
        normalColor: Int,
        selectedColor: Int
    ): ColorStateList {
        // The specs pair with colors by index and the first match wins, so the empty default spec
        // comes last.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(selectedColor, normalColor)
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun createTextViewColorStateList(
        normalColor: Int,
        selectedColor: Int,
        disabledColor: Int
    ): ColorStateList {
        // The second argument (selectedColor) is used for the pressed state, not for a selected
        // state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf()
        )
        val colors = intArrayOf(selectedColor, disabledColor, normalColor)
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun getBackgroundDrawable(
        backgroundColor: Int,
        borderWidth: Int = 0,
        borderColor: Int = 0,
        radius: Int = 0,
        radiusArray: FloatArray? = null,
        isOvalShape: Boolean = false
    ): GradientDrawable {
        val backgroundDrawable = GradientDrawable()
        if (isOvalShape) backgroundDrawable.shape = GradientDrawable.OVAL
        backgroundDrawable.setColor(backgroundColor)
        listOf(borderWidth, borderColor).ifHasValue {
            backgroundDrawable.setStroke(borderWidth, borderColor)
        }
        // An explicit radiusArray takes priority, and radius is used only when it is null.
        backgroundDrawable.cornerRadii = radiusArray ?: getRadiusFloatArray(radius = radius)
        return backgroundDrawable
    }

    @JvmStatic
    fun getGradientBackgroundDrawable(
        backgroundGradientColorStart: Int,
        backgroundGradientColorEnd: Int,
        radius: Int = 0,
        radiusArray: FloatArray? = null
    ): GradientDrawable {
        val backgroundDrawable = GradientDrawable()
        // The gradient runs from the top-left corner to the bottom-right corner.
        backgroundDrawable.orientation = GradientDrawable.Orientation.TL_BR
        backgroundDrawable.colors = intArrayOf(
            backgroundGradientColorStart, backgroundGradientColorEnd
        )
        backgroundDrawable.cornerRadii = radiusArray ?: getRadiusFloatArray(radius = radius)
        return backgroundDrawable
    }

    @JvmStatic
    fun getRadiusFloatArray(
        leftTop: Int = 0,
        leftBottom: Int = 0,
        rightTop: Int = 0,
        rightBottom: Int = 0,
        radius: Int = 0
    ): FloatArray {
        // Each corner is passed through ifNotValue with radius as the alternative, so one radius
        // value can serve all unset corners.
        val finalLeftTop = leftTop.ifNotValue { radius }.toFloat()
        val finalLeftBottom = leftBottom.ifNotValue { radius }.toFloat()
        val finalRightTop = rightTop.ifNotValue { radius }.toFloat()
        val finalRightBottom = rightBottom.ifNotValue { radius }.toFloat()
        // GradientDrawable reads eight values as x/y pairs clockwise from the top-left, which is
        // why the bottom-left corner comes last.
        return floatArrayOf(
            finalLeftTop, finalLeftTop,
            finalRightTop, finalRightTop,
            finalRightBottom, finalRightBottom,
            finalLeftBottom, finalLeftBottom
        )
    }

    @JvmStatic
    fun getVectorDrawable(
        context: Context,
        @DrawableRes resVector: Int
    ): Drawable? {
        return try {
            AppCompatResources.getDrawable(context, resVector)
        } catch (e: Exception) {
            // The resource name is looked up inside runCatching, so an unknown id logs null
            // instead of throwing a second time inside the catch block.
            Log.d(
                logTag,
                "Error in getVectorDrawable. resVector=$resVector, resName=${runCatching {
                    context.resources.getResourceName(resVector)
                }.getOrNull()}${e.message}"
            )
            null
        }
    }

    fun createCircleGradientDrawable(
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        radius: Int,
        @FloatRange(from = 0.0, to = 1.0) centerX: Float,
        @FloatRange(from = 0.0, to = 1.0) centerY: Float
    ): GradientDrawable {
        return GradientDrawable().apply {
            colors = intArrayOf(startColor, endColor)
            gradientType = GradientDrawable.RADIAL_GRADIENT
            gradientRadius = radius.toFloat()
            // The center is given as fractions of the bounds, so 0.5f and 0.5f put it in the
            // middle, while the radius is in pixels.
            setGradientCenter(centerX, centerY)
        }
    }

    fun createDrawableWithSize(
        resources: Resources?,
        width: Int,
        height: Int,
        cornerRadius: Int,
        @ColorInt filledColor: Int
    ): BitmapDrawable {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val fillColor = if (filledColor == 0) Color.TRANSPARENT else filledColor

        // A positive radius draws an anti-aliased rounded rectangle and leaves the corners
        // transparent; otherwise the whole bitmap is filled.
        if (cornerRadius > 0) {
            val paint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                color = fillColor
            }
            val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        } else {
            canvas.drawColor(fillColor)
        }

        return BitmapDrawable(resources, bitmap)
    }

    fun createItemSeparatorBg(
        @ColorInt separatorColor: Int,
        @ColorInt bgColor: Int,
        separatorHeight: Int,
        top: Boolean
    ): LayerDrawable {
        val colorDrawable = ShapeDrawable().apply {
            paint.style = Paint.Style.FILL
            paint.color = separatorColor
        }
        val backgroundDrawable = ShapeDrawable().apply {
            paint.style = Paint.Style.FILL
            paint.color = bgColor
        }

        // Layer 0 (the separator color) covers the full bounds, and the background layer is drawn
        // above it.
        val drawable = LayerDrawable(arrayOf<Drawable>(colorDrawable, backgroundDrawable))
        // Insetting the background by separatorHeight on one edge leaves a strip of the separator
        // showing. With a height of 2 and top set, the background starts 2px down, so a 2px line
        // shows at the top.
        drawable.setLayerInset(
            1,
            0,
            if (top) separatorHeight else 0,
            0,
            if (top) 0 else separatorHeight
        )
        return drawable
    }

    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        // The drawable's own bitmap is returned rather than a copy, so the caller shares it with
        // the drawable.
        if (drawable is BitmapDrawable) return drawable.bitmap

        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) return null

        return try {
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            null
        }
    }

    @Deprecated("")
    fun setDrawableTintColor(drawable: Drawable?, @ColorInt tintColor: Int): ColorFilter {
        // LightingColorFilter multiplies RGB by the first color and adds the second, so
        // multiplying by black turns every pixel into the tint's RGB while alpha keeps the shape.
        val color = LightingColorFilter(Color.argb(255, 0, 0, 0), tintColor)
        drawable?.colorFilter = color
        return color
    }

    fun vectorDrawableToBitmap(context: Context, @DrawableRes resVector: Int): Bitmap? {
        return getVectorDrawable(context, resVector)?.let { vectorDrawable ->
            val bitmap = Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            // This return exits vectorDrawableToBitmap itself, because the inline let lambda
            // allows a non-local return.
            return bitmap
        }
    }

    @JvmOverloads
    fun createBitmapFromView(view: View, scale: Float = 1.0F): Bitmap? {
        // An ImageView that holds a bitmap is returned directly, without drawing and without
        // applying scale.
        if (view is ImageView) {
            val drawable = view.drawable
            if (drawable != null && drawable is BitmapDrawable) {
                return drawable.bitmap
            }
        }
        view.clearFocus()
        // The output size is the view size times scale, so a 200x100 view at 0.5f gives a 100x50
        // bitmap.
        val width = (view.width * scale).toInt()
        val height = (view.height * scale).toInt()
        val bitmap = createBitmapSafely(width, height, Bitmap.Config.ARGB_8888, 1)
        if (bitmap != null) {
            sharedCanvas.apply {
                // Locking the shared canvas keeps concurrent callers from swapping its bitmap in
                // the middle of a draw.
                synchronized(this) {
                    setBitmap(bitmap)
                    save()
                    // A white fill is drawn first, so transparent parts of the view come out
                    // white.
                    drawColor(Color.WHITE)
                    scale(scale, scale)
                    view.draw(this)
                    restore()
                    // Detaching the bitmap keeps the shared canvas from holding a reference to it
                    // after the call.
                    setBitmap(null)
                }
            }
        }
        return bitmap
    }

    fun createBitmapFromView(
        view: View,
        leftCrop: Int,
        topCrop: Int,
        rightCrop: Int,
        bottomCrop: Int
    ): Bitmap? {
        val orgBitmap = createBitmapFromView(view) ?: return null
        // The kept size is the view size minus the opposite crops. A 300x200 view cropped by 10,
        // 20, 30 and 40 yields 260x140.
        val outBitmap = createBitmapSafely(
            view.width - rightCrop - leftCrop,
            view.height - topCrop - bottomCrop,
            Bitmap.Config.ARGB_8888,
            1
        )
        return outBitmap?.let {
            val canvas = Canvas(outBitmap)
            canvas.drawColor(Color.WHITE)
            // The source region in the full snapshot is (leftCrop, topCrop) to (width - rightCrop,
            // height - bottomCrop), which is (10, 20, 270, 160) in the example above.
            val originRect = Rect(
                leftCrop,
                topCrop,
                view.width - rightCrop,
                view.height - bottomCrop
            )
            val outRect = Rect(
                0,
                0,
                view.width - rightCrop - leftCrop,
                view.height - topCrop - bottomCrop
            )
            canvas.drawBitmap(orgBitmap, originRect, outRect, null)
            // The intermediate snapshot is recycled only when it is not the ImageView's own
            // bitmap, because that bitmap still belongs to the drawable.
            if (orgBitmap !== ((view as? ImageView)?.drawable as? BitmapDrawable)?.bitmap) orgBitmap.recycle()
            return outBitmap
        }
    }

    fun createBitmapSafely(
        width: Int,
        height: Int,
        config: Bitmap.Config?,
        retryCount: Int
    ): Bitmap? {
        return try {
            Bitmap.createBitmap(width, height, config!!)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // Each retry runs a garbage collection first and decrements the count, so a retryCount
            // of 1 allows two allocation attempts in total.
            if (retryCount > 0) {
                System.gc()
                return createBitmapSafely(width, height, config, retryCount -1)
            }
            return null
        }
    }
}
