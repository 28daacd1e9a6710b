/*
 * Draws a fixed-size circular check badge for the post picker: a translucent fill disc under a
 * white ring, and, when countable and given a number, a brand-coloured disc with that number plus
 * an offset in bold white text. Paints are built lazily: stroke and background in init, text on
 * the first numbered draw, shadow on the first draw. Callers drive it through setCheckedNum,
 * setCountable and setEnabled. setCheckedNum and setEnabled invalidate, while setCountable only
 * shows on the next redraw. The disabled look comes from halving the view alpha inside onDraw.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.discovery.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * inflated from XML.
 */
class CommunityPickerCheckView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * Built once in initialize; strokePaint keeps the white ring colour, while backgroundPaint is
     * recoloured before each fill.
     */
    private lateinit var strokePaint: Paint
    private lateinit var backgroundPaint: Paint
    private lateinit var textPaint: TextPaint

    /**
     * Stays null until initShadowPaint runs on the first onDraw.
     */
    private var shadowPaint: Paint? = null
    /**
     * Pixels per dp, read once; every dp constant is multiplied by it, so at density 3 the 32dp
     * size becomes 96px.
     */
    private var density = 0f

    private var bounds: Rect? = null
    private var checkedNum = 0
    private var offset = 0

    // 用户选择的时候，文字在原有文字的基础上，偏移offset位，eg 1,2,3
    private var strokeColor = 0
    /**
     * The single backgroundPaint is switched between these two colours inside onDraw, unchecked
     * first, then checked.
     */
    private var uncheckedFillColor = 0
    private var checkedFillColor = 0

    /**
     * countable gates both number drawing and setCheckedNum; enabled only changes the alpha set in
     * onDraw.
     */
    private var countable = true
    private var enabled = true


    init {
        initialize(context)
    }

    private fun initialize(context: Context) {
        density = context.resources.displayMetrics.density
        strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            // strokeWidthFactor is 1, so the ring is 1dp wide, e.g. 3px at density 3.
            strokeWidth = strokeWidthFactor * density
        }

        strokeColor = context.getCompatColor(R.color.gtui_color_white)
        uncheckedFillColor =
            context.getCompatColor(R.color.color_4C000000)
        checkedFillColor =
            context.getCompatColor(R.color.gtui_color_brand_500)
        strokePaint.color = strokeColor
        initBackgroundPaint()
    }

    private fun initBackgroundPaint() {
        // The isInitialized guard makes repeat calls keep the existing paint.
        if (!::backgroundPaint.isInitialized) {
            backgroundPaint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
            }
        }
    }

    private fun initShadowPaint() {
        // Built on the first draw only: a radial gradient centred at 24dp,24dp with a 19dp radius,
        // four colour stops at the listed fractions and clamping beyond the edge.
        if (shadowPaint == null) {
            shadowPaint = Paint().apply {
                isAntiAlias = true
                // 设置 X，Y 坐标
                val x = 24 * density
                val y = 24 * density
                val redius = 19 * density
                val color = intArrayOf(
                    Color.parseColor("#00000000"),
                    Color.parseColor("#0D000000"),
                    Color.parseColor("#0D000000"),
                    Color.parseColor("#00000000")
                )
                val position = floatArrayOf(0.21052632f, 0.5263158f, 0.68421054f, 1f)
                shader = RadialGradient(x, y, redius, color, position, Shader.TileMode.CLAMP)
            }
        }
    }

    private fun initTextPaint() {
        if (!::textPaint.isInitialized) {
            textPaint = TextPaint().apply {
                isAntiAlias = true
                color = Color.WHITE
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                // Text size equals the ring radius, so 12dp, or 24px at density 2.
                textSize = strokeRadiusDp * density
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        initShadowPaint()
        // The unchecked fill is drawn on every frame; a checked fill of the same radius then
        // covers it.
        backgroundPaint.color = uncheckedFillColor
        canvas.drawCircle(
            sizeDp * density / 2f,
            sizeDp * density / 2f,
            fillRadiusDp * density,
            backgroundPaint
        )
        // The ring radius is 0.5dp larger than the fill, so the 1dp stroke straddles the fill
        // edge.
        canvas.drawCircle(
            sizeDp * density / 2f,
            sizeDp * density / 2f,
            strokeRadiusDp * density,
            strokePaint
        )
        // UNCHECKED is Int.MIN_VALUE, so only a set number passes; with countable false no number
        // is ever drawn.
        if (countable && checkedNum != UNCHECKED) {
            backgroundPaint.color = checkedFillColor
            canvas.drawCircle(
                sizeDp * density / 2f,
                sizeDp * density / 2f,
                fillRadiusDp * density,
                backgroundPaint
            )
            initTextPaint()
            // The shown number is checkedNum plus offset, e.g. 2 with offset 1 draws "3".
            val text = (checkedNum + offset).toString()
            // Horizontal centring: on a 64px canvas, text 14px wide starts at (64 - 14) / 2 = 25.
            val x = ((canvas.width - textPaint.measureText(text)).toInt() / 2)
            // ascent is negative, so halving height minus descent minus ascent puts the baseline
            // where the glyph box sits in the vertical middle.
            val y = ((canvas.height - textPaint.descent() - textPaint.ascent()).toInt()) / 2
            canvas.drawText(text, x.toFloat(), y.toFloat(), textPaint)
            // The ring is drawn again after the checked fill and text so it stays on top of them.
            canvas.drawCircle(
                sizeDp * density / 2f,
                sizeDp * density / 2f,
                strokeRadiusDp * density,
                strokePaint
            )
        }
        // Alpha is applied while drawing, so an enabled change shows only once invalidate leads to
        // onDraw.
        alpha = if (enabled) 1.0f else 0.5f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent constraints are ignored: both dimensions are forced EXACTLY to sizeDp in pixels,
        // e.g. 32dp at density 2.75 gives 88px.
        val size = MeasureSpec.makeMeasureSpec((sizeDp * density).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(size, size)
    }

    fun setCheckedNum(checkedNum: Int, offset: Int = 0) {
        // It throws before touching state when the view is not countable.
        if (!countable) {
            throw IllegalStateException("CheckView is not countable, call setChecked() instead.")
        }
        // It accepts UNCHECKED or any positive number; zero and other negatives throw
        // IllegalArgumentException.
        if (checkedNum != CommunityPickerCheckView.UNCHECKED && checkedNum <= 0) {
            throw IllegalArgumentException("checked num can't be negative.")
        }
        this.checkedNum = checkedNum
        this.offset = offset
        this.invalidate()
    }

    fun setCountable(countable: Boolean) {
        // There is no invalidate here, so the change appears on the next redraw.
        this.countable = countable
    }

    override fun setEnabled(enabled: Boolean) {
        // The flag is stored in its own field, and the view redraws only when the value actually
        // changes.
        if (this.enabled != enabled) {
            this.enabled = enabled
            this.invalidate()
        }
    }

    companion object {
        /**
         * Sentinel for "no number"; Int.MIN_VALUE cannot clash with a positive count.
         */
        const val UNCHECKED = Int.MIN_VALUE

        private const val strokeWidthFactor = 1f
        private val unusedPaddingDp = 6.toFloat()
        private const val sizeDp = 32
        /**
         * Both radii fit inside the 32dp square, centred at 16dp.
         */
        private const val strokeRadiusDp = 12f
        private const val fillRadiusDp = 11.5f
        private val unusedSizeDp = 16

    }

}
