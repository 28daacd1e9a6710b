/*
 * Draws danmaku items with a per-item skin, read as a ChatSkinModel from the item's tag under
 * KEY_SKIN_MODE. drawBackground fills a rounded pill with a gradient built from the skin's
 * background colors. It then draws a bubble image at the pill's bottom right, taken from
 * BaseUIViewModel's cache or loaded through ImageHelper, after which a redraw is requested.
 * drawStroke and drawText put a horizontal gradient shader on the paint for one draw and reset it
 * after. Interact-card items use interactCardBitmap instead, and attachContext must run first or
 * drawBackground draws nothing.
 */
package com.valravia.android.zenberix.common.discuss.logic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.ixtavan.libdanmaku.custom.GTCustomTextStuffer
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.utils.ImageHelper
import com.valravia.android.zenberix.common.discuss.utils.stringToColorInt
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel

import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

import master.flame.danmaku.danmaku.model.BaseDanmaku

class GTTextStuffer: GTCustomTextStuffer() {

    /**
     * Held weakly so the stuffer does not keep the context alive; once it is gone, drawBackground
     * returns before drawing anything.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Shared fill paint whose shader is set for each pill and reset to null afterwards.
     */
    private val skinBgPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    /**
     * Used both as the load size of the bubble image and as the size of the box it is drawn into.
     */
    private val imgWidth: Int = 44.getDp()
    private val imgHeight: Int = 24.getDp()

    /**
     * Set only when attachContext gets a FragmentActivity; while it is null, every draw reloads
     * the bubble image and nothing is cached.
     */
    private var baseUIViewModel: BaseUIViewModel? = null

    /**
     * A missing tag or a non-Boolean value counts as false.
     */
    private fun isInteractCard(danmaku: BaseDanmaku?): Boolean {
        return (danmaku?.getTag(KEY_INTERACT_CARD_MODE) as? Boolean) ?: false
    }

    private fun isSelf(danmaku: BaseDanmaku?): Boolean {
        return (danmaku?.getTag(KEY_SELF_TAG) as? Boolean) ?: false
    }

    fun attachContext(context: Context) {
        contextRef = WeakReference(context)
        if (context is FragmentActivity) {
            // Activity-scoped view model that caches skin bitmaps keyed by the bubblePng string.
            baseUIViewModel = ViewModelProviders.of(context).get(BaseUIViewModel::class.java)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun clearCache(danmaku: BaseDanmaku?) {
        super.clearCache(danmaku)
        (danmaku?.obj as? SoftReference<Bitmap?>)?.clear()
    }

    override fun clearCaches() {
        super.clearCaches()
        System.gc()
    }

    override fun drawBackground(danmaku: BaseDanmaku?, canvas: Canvas?, left: Float, top: Float) {
        if (canvas == null) return
        val context = contextRef?.get() ?: return
        val model = danmaku?.getTag(KEY_SKIN_MODE) as? ChatSkinModel
        // Interact cards and items without a skin model get the base background.
        if (danmaku == null || isInteractCard(danmaku) || model == null) {
            super.drawBackground(danmaku, canvas, left, top)
            return
        }
        val marginVertical = model.danmakuMarginVertical
        val colors = mutableListOf<Int>()
        model.backgroundColor?.forEach {colorCode->
            val color = colorCode.stringToColorInt()
            if (color != null) {
                colors.add(color)
            }
        }
        // When no color parses, two copies of a default color are used: flow_black_30 for the
        // user's own items and flow_white_50 for the rest.
        if (colors.size == 0) {
            if (isSelf(danmaku)) {
                colors.add(ContextCompat.getColor(context, R.color.flow_black_30))
                colors.add(ContextCompat.getColor(context, R.color.flow_black_30))
            } else {
                colors.add(ContextCompat.getColor(context, R.color.flow_white_50))
                colors.add(ContextCompat.getColor(context, R.color.flow_white_50))
            }
        }
        // LinearGradient needs at least two colors, so a lone color is doubled into a flat fill.
        if (colors.size == 1) {
            colors.add(colors[0])
        }
        // colors always holds at least two entries here. The gradient runs from (0,0) to
        // (paintWidth, paintHeight − 2·margin); for example, width 200, height 40 and margin 4
        // give an end point of (200, 32).
        val shader = if (colors.size > 0)  LinearGradient(0f, 0f, danmaku.paintWidth, danmaku.paintHeight - 2 * marginVertical, colors.toIntArray(), null, Shader.TileMode.CLAMP) else null
        // 圆角矩形
        val rectf = RectF(left, top + marginVertical, left + danmaku.paintWidth, top + danmaku.paintHeight - marginVertical)
        val radius = danmaku.paintHeight / 2f
        skinBgPaint.shader = shader
        canvas.drawRoundRect(rectf, radius, radius, skinBgPaint)
        // Resetting the shader keeps the gradient from carrying over to later uses of the shared
        // paint.
        skinBgPaint.shader = null
        // 皮肤图片绘制
        val bubblePng = model.bubblePng
        if (bubblePng.isNullOrBlank()) return

        // Use the view model's cached bitmap first; otherwise load it, store it in the callback and
        // ask for a redraw so the cached bitmap is drawn then.
        var has = false
        baseUIViewModel?.touchSkinBitmap(model.bubblePng)?.let {
            has = true
            canvasSkinBitmapBg(it, model, danmaku, canvas, left, top)
        }

        if (!has) {
            ImageHelper.getBitmapFromUrl(
                context,
                model.bubblePng,
                imgWidth,
                imgHeight
            ) {
                baseUIViewModel?.setupSkinBitmap(model.bubblePng, it)
                // OR-ing into requestFlags keeps any other request flags already set on the item.
                danmaku.requestFlags = danmaku.requestFlags or BaseDanmaku.FLAG_REQUEST_INVALIDATE
            }
        }
    }

    // 弹幕描边
    override fun drawStroke(danmaku: BaseDanmaku?, lineText: String?, canvas: Canvas?, left: Float, top: Float, paint: Paint?) {
        val model = danmaku?.getTag(KEY_SKIN_MODE) as? ChatSkinModel
        // With no stroke colors, or with a null paint or item, the base stroke is drawn.
        val size = model?.danmakuTextStroke?.size ?: 0
        if (size <= 0 || paint == null || danmaku == null) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint)
            return
        }
        val colors = mutableListOf<Int>()
        model?.danmakuTextStroke?.forEach { colorCodeData->
            val color = colorCodeData.stringToColorInt()
            if (color != null) {
                colors.add(color)
            }
        }
        // If no color parses, the shader is null and the stroke uses the paint's own color.
        val shader = if (colors.size > 0) {
            if (colors.size == 1) {
                colors.add(colors[0])
            }
            // The gradient varies only horizontally, across the item's measured width.
            LinearGradient(0f, 0f, danmaku.paintWidth, 0f, colors.toIntArray(), null, Shader.TileMode.CLAMP)
        } else null

        paint.shader = shader
        if (lineText != null) {
            canvas?.drawText(lineText, left, top, paint)
        } else {
            canvas?.drawText(danmaku.text.toString(), left, top, paint)
        }
        paint.shader = null
    }

    override fun drawText(danmaku: BaseDanmaku?, lineText: String?, canvas: Canvas?, left: Float, top: Float, paint: TextPaint?, fromWorkerThread: Boolean) {
        // Interact cards draw interactCardBitmap centered and then still run the base text draw.
        if (isInteractCard(danmaku)) {
            danmaku ?: return
            interactCardBitmap?.run {
                // Centering example: paintWidth 300 and bitmap width 200 give l = 50; after
                // measure sets the size to the bitmap's, l is 0.
                val l = (danmaku.paintWidth - width) / 2
                val t = (danmaku.paintHeight - height) / 2
                val rect = Rect(l.toInt(), t.toInt(), l.toInt() + width, t.toInt() + height)
                canvas?.drawBitmap(this, null, rect, null)
            }
            // The bitmap is dropped after one draw, so each interact card needs a new one set.
            interactCardBitmap = null
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread)
            return
        }
        val model = danmaku?.getTag(KEY_SKIN_MODE) as? ChatSkinModel
        val size = model?.fontColor?.size ?: 0
        if (size <= 0 || paint == null || danmaku == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread)
            return
        }
        val colors = mutableListOf<Int>()
        model?.fontColor?.forEach { colorCode->
            val color = colorCode.stringToColorInt()
            if (color != null) {
                colors.add(color)
            }
        }
        val shader = if (colors.size > 0) {
            if (colors.size == 1) {
                colors.add(colors[0])
            }
            LinearGradient(0f, 0f, danmaku.paintWidth, 0f, colors.toIntArray(), null, Shader.TileMode.CLAMP)
        } else null

        // The gradient is applied only while the base class draws the text.
        paint.shader = shader
        super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread)
        paint.shader = null
    }

    /**
     * Set from outside before an interact card is measured; measure reads it and drawText consumes
     * it.
     */
    var interactCardBitmap: Bitmap? = null

    override fun measure(danmaku: BaseDanmaku?, paint: TextPaint?, fromWorkerThread: Boolean) {
        // With no bitmap set, interact cards are measured as plain text.
        if (isInteractCard(danmaku) && interactCardBitmap != null) {
            danmaku ?: return
            interactCardBitmap?.run {
                danmaku.paintWidth = width.toFloat()
                danmaku.paintHeight = height.toFloat()
            }
            return
        }
        super.measure(danmaku, paint, fromWorkerThread)
    }

    private fun canvasSkinBitmapBg(resource: Bitmap, model: ChatSkinModel, danmaku: BaseDanmaku, canvas: Canvas, left: Float, top: Float) {
        try {
            val rect = Rect(0, 0, resource.width, resource.height)
            val bottom = (top + danmaku.paintHeight - model.danmakuMarginVertical).toInt()
            // The image sits flush with the pill's right edge and bottom inset; for example, left
            // 0, width 200, top 0, height 40 and margin 4 give bottom 36 and a box ending at x
            // 200.
            val rectF = Rect((left + danmaku.paintWidth).toInt() - imgWidth, bottom - imgHeight, (left + danmaku.paintWidth).toInt(), bottom)
            // If drawing throws, the pill is left without its image.
            canvas.drawBitmap(resource, rect, rectF, null)
        } catch (e: Exception) {
            // ignore
        }

    }

    override fun releaseResource(danmaku: BaseDanmaku?) {
        // The cached soft bitmap is cleared before the base release.
        clearCache(danmaku)
        super.releaseResource(danmaku)
    }
}
