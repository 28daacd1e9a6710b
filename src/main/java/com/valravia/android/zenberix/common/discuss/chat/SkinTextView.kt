/*
 * Chat bubble text view. drawProxy paints the bubble, the text is filled with a horizontal
 * gradient built from the skin's fontColor, and a second text view draws a copy over it in the
 * plain text colour. In that copy, everything after nameSplitText is transparent. bindData puts dp
 * sizes and a default background colour into the model, hands it to drawProxy, then rebuilds the
 * gradient. onMeasure refreshes the overlay from spanName. onDraw draws bubble, gradient text and
 * overlay in that order, so the part up to and including the separator appears in solid colour
 * over the gradient.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinDrawProxy
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinModel
import com.valravia.android.zenberix.common.discuss.utils.stringToColorInt
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix_basesdk.R

class SkinTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private var textGradient: LinearGradient? = null
    private val colorTexts: MutableList<Int> = mutableListOf()
    // Overlay layer built from the same attrs and style, so its glyphs land exactly on this view's
    // glyphs.
    private val nameText: AppCompatTextView = AppCompatTextView(context, attrs, defStyle)
    // Empty means spanName returns null and the overlay is cleared.
    private var nameSplitText: String = ""
    private val drawProxy: ChatSkinDrawProxy by lazy { ChatSkinDrawProxy() }

    init {
        nameText.gravity = gravity
        nameText.paint?.style = Paint.Style.FILL
    }

    private fun setupGradient() {
        if (measuredWidth <= 0 || measuredHeight <= 0) return

        // drawProxy rebuilds its own gradients only after the size check above passes.
        drawProxy.setupGradient()

        // a gradient needs at least two colors
        if (colorTexts.size == 1) {
            colorTexts.add(colorTexts[0])
        }
        // The end point's y is 0, so colours change from left to right only.
        textGradient = if (colorTexts.size > 0) {
            LinearGradient(0f, 0f, measuredWidth.toFloat(), 0f, colorTexts.toIntArray(), null, Shader.TileMode.CLAMP)
        } else {
            null
        }
    }

    // Example: text "Amy: hi" with separator ": " gives start 3 and end 5, and chars 5 to 7 become
    // transparent. The result is null if the separator is missing or ends the text; for "Amy: ",
    // end 5 equals the length.
    private fun spanName(): CharSequence? {
        if (text == null) return null
        if (nameSplitText.isEmpty()) return null

        if (!text.contains(nameSplitText)) return null
        // Uses the first occurrence only.
        val start = text.indexOf(nameSplitText)
        if (start < 0) return null

        val end = start + nameSplitText.length
        if (end >= text.length) return null

        return SpannableStringBuilder(text).apply {
            setSpan(ForegroundColorSpan(Color.TRANSPARENT), end, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun bindData(model: ChatSkinModel?) {
        model?.apply {
            // Mutates the passed model in place, with pixel values from getDp.
            cornerRadius = getDp(8f)
            defaultBgColor = ContextCompat.getColor(this@SkinTextView.context, R.color.flow_white_5)
            borderMarginRight = getDp(8f)
            bgMarginRight = getDp(8f)
        }
        drawProxy.bindData(this, model)

        colorTexts.clear()
        // Colours are read from the proxy's skinModel after binding, not from the argument
        // directly.
        drawProxy.skinModel?.fontColor?.forEach {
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

    fun setNameSplit(nameSplit: String) {
        // Takes effect only at the next onMeasure, because spanName is called only there.
        nameSplitText = nameSplit
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        nameText.layout(left, top, right, bottom)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        nameText.setPadding(left, top, right, bottom)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        nameText.layoutParams = params
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (LiveInjectRockManager.useChatSkinNoStroke) return

        val skinModel = drawProxy.skinModel
        if (skinModel == null) {
            // Without a skin the overlay is emptied, and only if it has text, which avoids
            // needless setText calls.
            if (nameText.text?.isNullOrBlank() == false) {
                nameText.text = ""
            }
        } else {
            val curName = nameText.text
            val newName = spanName()
            // No usable span (or no current overlay text) clears the overlay, so no solid prefix
            // is drawn.
            if (newName == null || curName == null || newName.isBlank()) {
                if (nameText.text?.isNullOrBlank() == false) {
                    nameText.text = ""
                }
            } else {
                // Compares plain strings, so re-measuring the same text does not reset the overlay
                // or trigger a redraw.
                if (curName.toString() != newName.toString()) {
                    nameText.text = newName
                    postInvalidate()
                }
            }
        }
        nameText.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        // 气泡
        drawProxy.proxyDraw(canvas)

        // text
        paint.shader = textGradient
        // The shader set just above replaces the paint colour while the glyphs are filled, and it
        // is cleared right after. A null textGradient leaves the plain text colour.
        super.onDraw(canvas)
        paint.shader = null
        // nick name clip to hide
        if (!LiveInjectRockManager.useChatSkinNoStroke) {
            // The overlay takes this view's current colour, so its visible prefix covers the
            // gradient in solid colour.
            nameText.setTextColor(currentTextColor)
            nameText.draw(canvas)
        }
    }
}
