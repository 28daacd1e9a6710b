/*
 * Draws text with a selectable weight. The boldTextType setter maps the type to a stroke width,
 * and that width's setter reconfigures the paint and redraws. setBoldPaint thickens glyphs with a
 * stroke for text without Chinese characters and uses fake bold for text with them. Because that
 * choice depends on the content, onDraw reruns it whenever the text has changed since the last
 * draw.
 */
package com.valravia.xzkit.widgets.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.valravia.xzkit.R
import com.valravia.xzkit.extensions.android.sp2px

import java.util.regex.Pattern

// 扩展一个加粗的 文本
class XZTextView: AppCompatTextView {


    /**
     * Setting this reapplies the paint at once, but its value only matters on the stroke path; the
     * Chinese path ignores it.
     */
    var textStrokeWidth = 0.0f
        set(value) {
            field = value
            setBoldPaint()
            invalidate()
        }

    var boldTextType = BOLD_TEXT_TYPE_REGULAR
        set(value) {
            field = value
            textStrokeWidth = getStrokeWidthFromType(value)
            invalidate()
        }

    /**
     * Unknown types fall back to no stroke. For example, SEMIBOLD gives sp2px(0.6f), which is
     * thicker than MEDIUM's sp2px(0.2f).
     */
    private fun getStrokeWidthFromType(type : Int) : Float {
        return when (type) {
            BOLD_TEXT_TYPE_REGULAR -> sp2px(0.0f)
            BOLD_TEXT_TYPE_MEDIUM -> sp2px(0.2f)
            BOLD_TEXT_TYPE_SEMIBOLD -> sp2px(0.6f)
            BOLD_TEXT_TYPE_BOLD -> sp2px(1.2f)
            BOLD_TEXT_TYPE_HEAVY -> sp2px(1.6f)
            else -> sp2px(0.0f)
        }
    }

    /**
     * Null or blank text returns false. Otherwise it returns true as soon as one character lies in
     * U+4E00..U+9FA5, so mixed text like "ab中" counts as Chinese.
     */
    private fun isContainChinese(text: String?): Boolean {
        text ?: return false
        if (text.isBlank()) return false

        val pattern = Pattern.compile("[\u4e00-\u9fa5]")
        return pattern.matcher(text).find()
    }

    /**
     * A negative value means the paint's original stroke width has not been saved yet. The first
     * stroke-path call saves it so the Chinese path can restore it later.
     */
    private var oldPaintStrokeWidth = -1.0f;

    private var oldText = ""

    // 不含中文时用描边加粗，含中文时用伪粗体
    private fun setBoldPaint() {
        if (!this.isContainChinese(text.toString())) {
            if (oldPaintStrokeWidth < 0) {
                oldPaintStrokeWidth = paint.strokeWidth
            }
            paint.strokeWidth = this.textStrokeWidth
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.isFakeBoldText = false
        }
        else {
            if (oldPaintStrokeWidth >= 0) {
                paint.strokeWidth = oldPaintStrokeWidth
            }
            paint.style = Paint.Style.FILL

            // Every type above REGULAR gets the same fake bold, so MEDIUM (2) and HEAVY (5) look
            // alike for Chinese text.
            if (boldTextType > BOLD_TEXT_TYPE_REGULAR) {
                paint.isFakeBoldText = true
            }
            else {
                paint.isFakeBoldText = false
            }
        }


    }

    private fun sp2px(sp: Float) : Float {
        return context.sp2px(sp).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        if (this.oldText != text.toString()) {
            this.setBoldPaint()
            this.oldText = text.toString()
        }
        super.onDraw(canvas)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            :super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.XZTextView)
        this.boldTextType = typedArray.getInt(R.styleable.XZTextView_boldTextType, BOLD_TEXT_TYPE_REGULAR)
        typedArray.recycle()
        this.textStrokeWidth = getStrokeWidthFromType(this.boldTextType)
    }

    companion object {

        const val BOLD_TEXT_TYPE_REGULAR = 1
        const val BOLD_TEXT_TYPE_MEDIUM = 2
        const val BOLD_TEXT_TYPE_SEMIBOLD = 3
        const val BOLD_TEXT_TYPE_BOLD = 4
        const val BOLD_TEXT_TYPE_HEAVY = 5
    }
}
