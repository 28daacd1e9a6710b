/*
 * Clips the drawable to a rounded rectangle whose four corner radii can be set separately or all
 * together. On each draw it opens an offscreen layer and paints a white rounded-rect mask. It then
 * draws the fitted bitmap with SRC_IN, so only pixels inside the mask stay, and restores the
 * layer. The view size used for the mask and the fitting is cached in onLayout, so layout must run
 * before the first draw.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.baijiahulian.live.ui.R
import kotlin.math.min

/**
 * 圆角图片控件
 * 支持控制每个角的圆角大小
 */
class RoundImageView(context: Context, attr: AttributeSet) : AppCompatImageView(context, attr) {

    /**
     * Copied from width and height in onLayout; both stay 0 until then.
     */
    private var imageViewWidth = 0
    private var imageViewHeight = 0
    /**
     * A non-zero radius overrides all four per-corner values in onDraw.
     */
    private var radius: Int = 0
    private var topLeftRadius: Int = 0
    private var topRightRadius: Int = 0
    private var bottomLeftRadius: Int = 0
    private var bottomRightRadius: Int = 0
    // defaultRadius RoundImageView的圆角默认值
    private var defaultRadius: Int = 0
    /**
     * SRC_IN keeps the source only where the destination, the mask, is opaque, which cuts the
     * image to the rounded shape.
     */
    private var xfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private var roundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused for every mask; setBitmap points it at each newly created mask bitmap.
     */
    private var roundCanvas = Canvas()
    private var roundPath = Path()

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attr, R.styleable.RoundImageView)
        // getDimensionPixelOffset truncates the dimension to whole pixels; a missing attribute
        // yields defaultRadius, 0, which gives a square corner.
        radius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_radius, defaultRadius)
        topLeftRadius =
            typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_top_left_radius, defaultRadius)
        topRightRadius =
            typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_top_right_radius, defaultRadius)
        bottomLeftRadius =
            typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_bottom_left_radius,
                defaultRadius)
        bottomRightRadius =
            typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_bottom_right_radius,
                defaultRadius)
        typedArray.recycle()

        initOtherAttrs()
    }

    private fun drawRound(
            topLeftRadius: Int,
            topRightRadius: Int,
            bottomLeftRadius: Int,
            bottomRightRadius: Int): Bitmap {

        // Clamps each corner to half the smaller side so that opposite corners cannot overlap: a
        // 200x100 view caps every radius at 50.
        val max = min(imageViewHeight / 2, imageViewWidth / 2)
        val topLeftRadiusF = min(topLeftRadius, max).toFloat()
        val topRightRadiusF = min(topRightRadius, max).toFloat()
        val bottomRightRadiusF = min(bottomRightRadius, max).toFloat()
        val bottomLeftRadiusF = min(bottomLeftRadius, max).toFloat()

        val radius = floatArrayOf(topLeftRadiusF, topLeftRadiusF,
            topRightRadiusF, topRightRadiusF,
            bottomRightRadiusF, bottomRightRadiusF,
            bottomLeftRadiusF, bottomLeftRadiusF
        )
        // roundPath is shared, so it must be cleared before this shape is added.
        roundPath.reset()

        roundPath.addRoundRect(RectF(0f, 0f, imageViewWidth.toFloat(), imageViewHeight.toFloat()), radius,
            Path.Direction.CW)

        // A new ARGB_8888 mask is allocated on every draw. Its transparent background lets the
        // later SRC_IN pass drop everything outside the path.
        val roundBitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight, Bitmap.Config.ARGB_8888)
        roundCanvas.setBitmap(roundBitmap)
        roundCanvas.drawPath(roundPath, roundPaint)

        return roundBitmap
    }

    private fun getRoundBitMap(canvas: Canvas?,
                               bitmap: Bitmap,
                               tl: Float,
                               tr: Float,
                               bl: Float,
                               br: Float,
                               canvasSrc: Int) {
        val radius = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        roundPath.addRoundRect(RectF(0f, 0f, imageViewWidth.toFloat(), imageViewHeight.toFloat()), radius,
            Path.Direction.CW)
        val roundBitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight, Bitmap.Config.ARGB_8888)
        roundCanvas.setBitmap(roundBitmap)
        roundCanvas.drawPath(roundPath, roundPaint)

        canvas?.drawBitmap(roundBitmap, 0f, 0f, roundPaint)
        roundPaint.xfermode = xfermode

        if (bitmap.width > imageViewWidth) {
            val reduce: Int = (bitmap.width - imageViewWidth) / 2
            canvas?.drawBitmap(bitmap, -reduce.toFloat(), 0f, roundPaint)
        }

        if (bitmap.height > imageViewHeight) {
            val reduce: Int = (bitmap.height - imageViewHeight) / 2
            canvas?.drawBitmap(bitmap, 0f, -reduce.toFloat(), roundPaint)
        }

        roundPaint.xfermode = null
        canvasSrc.let { canvas?.restoreToCount(it) }
    }

    private fun initOtherAttrs() {
        roundPaint.isAntiAlias = true
        roundPaint.color = Color.WHITE
        roundPaint.style = Paint.Style.FILL
    }

    /**
     * Scales by the smaller of the two view-to-bitmap ratios, so the whole bitmap fits inside the
     * view and keeps its aspect ratio. A 400x400 bitmap in a 200x100 view gives ratios 0.5 and
     * 0.25, so the scale is 0.25 and the result is 100x100. When both ratios are 1, the original
     * bitmap is returned unscaled.
     */
    private fun scaleImage(drawable: Drawable): Bitmap {
        val bitmapDrawable = drawable as BitmapDrawable
        var bitmap = bitmapDrawable.bitmap
        // An unknown bitmap size falls back to the view size, giving a scale of 1 on that axis.
        val drawableWidth: Int = if (bitmap.width > 0) {
            bitmap.width
        } else {
            imageViewWidth
        }
        val drawableHeight: Int = if (bitmap.height > 0) {
            bitmap.height
        } else {
            imageViewHeight
        }
        val matrix = Matrix()
        val scaleParamWidth = imageViewWidth * 1.0f / drawableWidth
        val scaleParamHeight = imageViewHeight * 1.0f / drawableHeight
        if (scaleParamHeight != 1f || scaleParamWidth != 1f) {
            val finallyScaleParam: Float = if (scaleParamHeight > scaleParamWidth) {
                scaleParamWidth
            } else {
                scaleParamHeight
            }

            matrix.postScale(finallyScaleParam, finallyScaleParam)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        return bitmap
    }

    override fun onDraw(canvas: Canvas?) {
        if (drawable == null) {
            return
        }
        // The offscreen layer isolates the mask and the image, so SRC_IN composites against the
        // mask alone rather than against whatever lies beneath the view.
        val count = canvas!!.saveLayer(0.0f, 0.0f, width.toFloat(), height.toFloat(), roundPaint,
            Canvas.ALL_SAVE_FLAG)

        val drawable = drawable
        val bitmapDrawable = scaleImage(drawable)

        if (radius == 0) {
            canvas.drawBitmap(drawRound(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius), 0f, 0f,
                roundPaint)
        } else {
            canvas.drawBitmap(drawRound(radius, radius, radius, radius), 0f, 0f, roundPaint)
        }
        // Set only after the mask is drawn, so the mask itself is painted normally and only the
        // image is clipped by it.
        roundPaint.xfermode = xfermode

        // The offsets centre the bitmap only when a scaled side still exceeds the view. A 260-wide
        // bitmap in a 200-wide view gives drawLeft = -30, cropping 30 px on each side; otherwise
        // the bitmap is drawn from the top-left corner.
        var drawLeft = 0f
        var drawTop = 0f
        if (bitmapDrawable.width > imageViewWidth) {
            val reduce: Int = (bitmapDrawable.width - imageViewWidth) / 2
            drawLeft = -reduce.toFloat()
        }

        if (bitmapDrawable.height > imageViewHeight) {
            val reduce: Int = (bitmapDrawable.height - imageViewHeight) / 2
            drawTop = -reduce.toFloat()
        }
        canvas.drawBitmap(bitmapDrawable, drawLeft, drawTop, roundPaint)

        // roundPaint also draws the next mask and is passed to the next saveLayer, so the mode
        // must not carry over.
        roundPaint.xfermode = null
        canvas.restoreToCount(count)

    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        imageViewHeight = height
        imageViewWidth = width
    }
}
