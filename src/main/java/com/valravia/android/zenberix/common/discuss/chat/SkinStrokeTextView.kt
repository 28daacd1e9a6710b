/*
 * Draws chat text with a gradient outline behind it. It does this with a second, private
 * AppCompatTextView whose paint strokes glyphs 1dp wide. bindData parses the skin's fontStroke
 * strings into colours, and setupGradient turns them into a diagonal LinearGradient once the view
 * has a measured size. Text, padding, layout params, measure and layout are copied to the stroke
 * layer so the two line up. onDraw paints the stroke layer with the gradient and then the normal
 * text on top of it, but only for rare skins and only when useChatSkinNoStroke is off.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinModel
import com.valravia.android.zenberix.common.discuss.utils.stringToColorInt
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager

/**
 * 斜描边
 */
class SkinStrokeTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    // Built from the same attrs and defStyle so its text size and font match this view; it is only
    // drawn by hand from onDraw.
    private val borderText: AppCompatTextView = AppCompatTextView(context, attrs, defStyle)
    private var skinModel: ChatSkinModel? = null
    private var borderGradient: LinearGradient? = null
    // Holds the parsed fontStroke colours. Strings that stringToColorInt cannot parse are left
    // out.
    private val colorTexts: MutableList<Int> = mutableListOf()

    init {
        borderText.gravity = gravity
        borderText.paint?.style = Paint.Style.STROKE
        borderText.paint?.strokeWidth = getDp(1f)
    }

    private fun setupGradient() {
        // Before the first measure the size is 0, so this returns and keeps the previous
        // borderGradient; onSizeChanged calls it again once a size exists.
        if (measuredWidth <= 0 || measuredHeight <= 0) return
        if (colorTexts.size <= 0) return

        // a gradient needs at least two colors
        if (colorTexts.size == 1) {
            // Example: a single parsed red becomes [red, red], which gives a solid red stroke. The
            // duplicate stays in the list.
            colorTexts.add(colorTexts[0])
        }
        // Runs from the top-left to the bottom-right corner; CLAMP repeats the end colours outside
        // that line.
        borderGradient = LinearGradient(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), colorTexts.toIntArray(), null, Shader.TileMode.CLAMP)
    }

    // A null model clears skinModel and the colours, so onDraw's skinModel?.let skips the stroke.
    fun bindData(model: ChatSkinModel?) {
        skinModel = model
        colorTexts.clear()
        skinModel?.fontStroke?.forEach {
            val color = it.stringToColorInt()
            if (color != null) {
                colorTexts.add(color)
            }
        }
        setupGradient()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setupGradient()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        borderText.layout(left, top, right, bottom)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        borderText.setPadding(left, top, right, bottom)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        borderText.layoutParams = params
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // With the flag set, the stroke layer keeps its old text and is not re-measured.
        if (LiveInjectRockManager.useChatSkinNoStroke) return

        // keep the stroke layer's text in sync
        if (borderText.text != text || text == null) {
            borderText.setText(text)
            // Requests a redraw so the stroke outline shows the new text.
            postInvalidate()
        }
        // Same measure specs as this view, so the stroke layer wraps lines at the same width.
        borderText.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        skinModel?.let {
            if (it.isRareSkin() && borderGradient != null && !LiveInjectRockManager.useChatSkinNoStroke) {
                // The shader is set only for this draw and cleared afterwards, so borderText's
                // paint keeps no gradient between frames.
                borderText.paint?.shader = borderGradient
                borderText.draw(canvas)
                borderText.paint?.shader = null
            }
        }
        // Runs after the stroke so the filled text sits on top of the outline.
        super.onDraw(canvas)
    }
}
