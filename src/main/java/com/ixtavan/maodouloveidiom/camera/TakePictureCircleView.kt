/*
 * Camera overlay view that stretches the take_picture_bg image over its bounds and cuts a
 * see-through circle of radius dp_92 in the centre. Around the hole it leaves a translucent white
 * ring dp_6 wide. The bitmap is decoded once, in init. Each onDraw draws into an offscreen layer
 * so that the CLEAR circle erases only the layer's own pixels, then composites the result onto the
 * canvas.
 */
package com.ixtavan.maodouloveidiom.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.maodouloveidiom.R

class TakePictureCircleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    /**
     * Decoded in init and reused by every onDraw.
     */
    private var circleTransparentBitmap: Bitmap

    private val paint: Paint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    /**
     * Its colour is overwritten with the translucent white on every draw.
     */
    private val paint2: Paint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    // 圆的中心点坐标和半径
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var circleRadius: Float = 0f

    init {
        circleTransparentBitmap = createCircleTransparentBitmap()
    }

    // 加载拍照背景的 Bitmap
    private fun createCircleTransparentBitmap(): Bitmap {
        return BitmapFactory.decodeResource(resources, R.mipmap.take_picture_bg)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Recomputed on every draw, so the hole follows size changes.
        centerX = width / 2f
        centerY = height / 2f
        circleRadius = com.ixtavan.common_library.R.dimen.dp_92.dimenPx().toFloat()

        // Without this layer, CLEAR would erase straight through to whatever lies beneath the view
        // instead of only clearing the overlay.
        val sc = canvas.saveLayer(
            0f, 0f, width.toFloat(), height.toFloat(),
            null
        )

        // 绘制圆形透明背景的 Bitmap
        canvas.drawBitmap(
            circleTransparentBitmap,
            null,
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            null
        )

        // For example, if dp_6 resolves to 18px and dp_92 to 276px, the ring is drawn at radius
        // 294. After the CLEAR, only the 18px band remains visible.
        val circleRadius2 = circleRadius + com.ixtavan.common_library.R.dimen.dp_6.dimenPx()
        paint2.color = com.ixtavan.common_library.R.color.theme_color_white_a30.color()
        canvas.drawCircle(centerX, centerY, circleRadius2, paint2)

        // 绘制圆形透明区域
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // CLEAR ignores the paint's colour and zeroes the pixels inside this circle, removing both
        // the background and the inner part of the ring.
        canvas.drawCircle(centerX, centerY, circleRadius, paint)

        // 恢复画布状态
        canvas.restoreToCount(sc)
    }
}
