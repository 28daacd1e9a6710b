/*
 * Paints a chat-skin decoration onto a host view's canvas: a gradient-filled rounded background, a
 * gradient rounded border and a small bubble image in the bottom-right corner. bindData keeps the
 * view weakly, converts the model's color strings and starts a bitmap load when no cache holds the
 * bubble image. setupGradient then builds paths and shaders from the measured size, and proxyDraw
 * uses them. setupGradient must run after bindData and after measurement, otherwise the paths are
 * empty or sized from zero.
 */
package com.valravia.android.zenberix.common.discuss.logic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.valravia.android.zenberix.common.discuss.utils.ImageHelper
import com.valravia.android.zenberix.common.discuss.utils.stringToColorInt
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import java.lang.ref.WeakReference

class ChatSkinDrawProxy {

    /**
     * Half of this stroke width later insets both paths so the 1dp stroke stays inside the view
     * bounds.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 1f.dp
    }
    private val bgPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val viewPath = Path()
    private val strokePath = Path()
    private var viewRef: WeakReference<View>? = null
    private var imgSrcRect = Rect()
    private var imgDestRect = Rect()
    private var baseUIViewModel: BaseUIViewModel? = null

    /**
     * Keyed by bubble image URL; values are weak, so an entry can be cleared and bindData will
     * load the image again.
     */
    private var skinImgMap: MutableMap<String?, WeakReference<Bitmap>> = mutableMapOf()

    private val colorBorders: MutableList<Int> = mutableListOf()
    private val colorBgs: MutableList<Int> = mutableListOf()
    private var bgGradient: LinearGradient? = null
    private var strokeGradient: LinearGradient? = null
    private val skinImgWidth = 29.dp
    private val skinImgHeight = 16.dp
    var skinModel: ChatSkinModel? = null
    private var skinMode = SkinMode.CoverChat

    private fun drawBg(canvas: Canvas) {
        if (skinModel != null) {
            bgGradient?.let {
                bgPaint.shader = it
                canvas.drawPath(viewPath, bgPaint)
            }
            bgPaint.shader = null
        }
    }

    private fun drawBorder(canvas: Canvas) {
        if (skinModel != null) {
            strokeGradient?.let {
                paint.shader = it
                canvas.drawPath(strokePath, paint)
            }
            paint.shader = null
        }
    }

    private fun drawBubble(canvas: Canvas) {
        // Measured size is used, so before measurement both are 0 and the image rect falls at
        // negative coordinates.
        var width = viewRef?.get()?.measuredWidth ?: 0
        var height = viewRef?.get()?.measuredHeight ?: 0
        // The view model cache wins over the local map; if neither has the bitmap nothing is drawn
        // until the load callback invalidates the view.
        var bitmap = baseUIViewModel?.touchSkinBitmap(skinModel?.bubblePng)
            ?: skinImgMap[skinModel?.bubblePng]?.get()
        if (bitmap == null) {
            return
        }
        try {
            // Pins the image to the bottom-right corner, e.g. width 300, height 100, skinImgWidth
            // 87 and skinImgHeight 48 give the rect (213, 52, 300, 100).
            imgDestRect.set(width - skinImgWidth, height - skinImgHeight, width, height)
            canvas.drawBitmap(bitmap, null, imgDestRect, null)
        } catch (e: Exception) {
        }
    }

    fun bindData(view: View, model: ChatSkinModel?, mode: SkinMode = SkinMode.CoverChat) {
        viewRef = WeakReference(view)
        // Only a FragmentActivity context sets the view model; otherwise any earlier value is
        // kept.
        if (view.context is FragmentActivity) {
            baseUIViewModel = ViewModelProviders.of(view.context as FragmentActivity).get(BaseUIViewModel::class.java)
        }
        this.skinModel = model
        this.skinMode = mode
        colorBorders.clear()
        // Strings for which stringToColorInt returns null are dropped, so the list can end up
        // shorter than the input or empty.
        model?.borderColor?.forEach {
            val color = it.stringToColorInt()
            if (color != null) {
                colorBorders.add(color)
            }
        }
        colorBgs.clear()
        model?.backgroundColor?.forEach {
            val color = it.stringToColorInt()
            if (color != null) {
                colorBgs.add(color)
            }
        }
        // Loads only for a non-blank URL missing from both caches; the callback fills both and
        // invalidates the view so the next draw shows it.
        if (model?.bubblePng?.isNotBlank() == true
            && baseUIViewModel?.touchSkinBitmap(model.bubblePng) == null
            && skinImgMap[model.bubblePng]?.get() == null) {
            ImageHelper.getBitmapFromUrl(view.context, model.bubblePng,
                skinImgWidth, skinImgHeight) {
                baseUIViewModel?.setupSkinBitmap(model.bubblePng, it)
                skinImgMap[model.bubblePng] = WeakReference(it)
                viewRef?.get()?.invalidate()
            }
        }
    }

    fun isFloatRareSkin(): Boolean {
        return skinMode == SkinMode.FloatChat && skinModel?.isRareSkin() == true
    }

    fun proxyDraw(canvas: Canvas?) {
        if (canvas == null) return
        if (skinModel == null) return
        // CoverChat draws background and border; FloatChat with a rare skin draws only the
        // background, and FloatChat without one draws only the border.
        if (skinMode == SkinMode.CoverChat || isFloatRareSkin()) {
            drawBg(canvas)
        }
        if (!isFloatRareSkin()) {
            drawBorder(canvas)
        }
        drawBubble(canvas)
    }

    fun setupGradient() {
        val view = viewRef?.get() ?: return
        val skinModel = skinModel ?: return
        val radius = skinModel.cornerRadius
        val width = view.measuredWidth
        val height = view.measuredHeight
        val strokeWidth = paint.strokeWidth / 2
        val marginRightBorder = skinModel.borderMarginRight
        val marginRightBg = skinModel.bgMarginRight

        viewPath.reset()
        // Background and border paths differ only in their right margin, so each can stop short of
        // the right edge on its own.
        viewPath.addRoundRect(RectF(strokeWidth, strokeWidth,
            width - strokeWidth - marginRightBg, height - strokeWidth), radius, radius,
            Path.Direction.CW)
        strokePath.reset()
        strokePath.addRoundRect(RectF(strokeWidth, strokeWidth,
            width - strokeWidth - marginRightBorder, height - strokeWidth), radius, radius,
            Path.Direction.CW)


        var startX = 0f
        if (skinMode == SkinMode.FloatChat) {
            // The floating border gradient starts at mid-width, so with CLAMP the left half shows
            // only the first color.
            startX = width * 0.5f
        }

        // LinearGradient needs at least two colors, so a single color is duplicated
        strokeGradient = if (colorBorders.size > 0) {
            if (colorBorders.size == 1) {
                colorBorders.add(colorBorders[0])
            }
            // Both points share y = 0, so the border color varies only horizontally.
            LinearGradient(startX,0f,
                width.toFloat(),0f,
                colorBorders.toIntArray(), null, Shader.TileMode.CLAMP)
        } else {
            null
        }
        bgGradient = if (colorBgs.size > 0) {
            if (colorBgs.size == 1) {
                colorBgs.add(colorBgs[0])
            }
            // Runs diagonally from the top-left to the bottom-right corner.
            LinearGradient(0f,0f,
                width.toFloat(),height.toFloat(),
                colorBgs.toIntArray(), null, Shader.TileMode.CLAMP)
        } else {
            val bgColor = skinModel.defaultBgColor
            // A default of 0 leaves no shader and drawBg paints nothing; any other value becomes a
            // solid fill made from two equal stops.
            if (bgColor == 0) {
                null
            } else {
                LinearGradient(0f, 0f, width.toFloat(), height.toFloat(),
                    intArrayOf(bgColor, bgColor), null, Shader.TileMode.CLAMP)
            }
        }
    }
}
