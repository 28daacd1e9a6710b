/*
 * Extends AppCompatTextView so its text can carry a preset or custom typographic style. The
 * constructor turns off font padding and reads integers for font family and style from the skin
 * theme's attributes, mapping each one by enum ordinal. setStyle and setStyleCustom apply weight,
 * size and line height through FixHeightHelper. setText then wraps non-blank text in a
 * SpannableStringBuilder, and the helper sets spans on it from the stored style's lineHeight. A
 * view built without attributes keeps its Body3 initial style.
 */
package com.callaria.superclass.gtui.widget.textview

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.gtui.GTUISkinManager
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.gtui.utils.GTFontDownloadHelper
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ui.R

/**
 * GTUITextView
 *
 *
 * 带样式的TextView
 *
 */
open class GTUITextView : AppCompatTextView {
    /**
     * Always true, so only the unchanged-text, Default-style and blank checks in setText skip
     * spanning.
     */
    private val styleEnabled = true
    /** 样式 */
    protected var styleEnum = GTUITextviewStyleEnum.obtainEnumByPosition()
    /**
     * Read-only access to styleEnum; setText and the default arguments of setStyleCustom read the
     * style through it.
     */
    val currentStyleEnum: GTUITextviewStyleEnum
        get() = styleEnum

    /**
     * Built on first use, when a style is applied or text is spanned, not when the view is
     * constructed.
     */
    private val heightHelper: FixHeightHelper by lazy {
        FixHeightHelper(this)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(
        context,
        attrs,
        defStyleAttrs
    ) {
        includeFontPadding = false
        attrs?.run {
            val styleAttrs = GTUISkinManager.obtainGTUITheme(context)
                .obtainStyledAttributes(this, R.styleable.GTUITextView)
            val styleMode = styleAttrs.getInteger(R.styleable.GTUITextView_gtui_textview_style, -1)
            val nameMode =
                styleAttrs.getInteger(R.styleable.GTUITextView_gtui_textview_font_family, -1)
            // Matches the XML integer against enum ordinals; -1 or any value past the last
            // constant matches nothing and leaves the typeface as it is.
            GTFontEnum.values().forEach {
                if (it.ordinal == nameMode) {
                    setFontFamily(it)
                }
            }
            styleIsInit = true
            if (styleMode != -1) {
                setStyle(GTUITextviewStyleEnum.obtainEnumByPosition(styleMode))
            } else {
                // With no style attribute the view is set to Default, which makes setText skip
                // line-height spans.
                styleEnum = GTUITextviewStyleEnum.Default
            }
            // Recycled only after every attribute has been read, because a recycled TypedArray can
            // no longer be read.
            styleAttrs.recycle()
        }
    }

    /**
     * Its false initializer runs before the secondary constructor body, so the true assigned there
     * is kept.
     */
    protected var styleIsInit = false

    fun setFontFamily(fontFamily: GTFontEnum) {
        try {
            // Sources are tried in order: a non-zero localFontRes loads the bebas_neue font
            // resource, a non-blank localName loads that asset path, and a non-blank downloadUrl
            // asks GTFontDownloadHelper for a typeface.
            if (fontFamily.localFontRes != 0) {
                typeface =
                    ResourcesCompat.getFont(context, R.font.bebas_neue)
            } else if (!fontFamily.localName.isBlank()) {
                typeface =
                    Typeface.createFromAsset(context.assets, fontFamily.localName)
            } else if (!fontFamily.downloadUrl.isBlank()) {
                val typeface = GTFontDownloadHelper.loadFontTypeface(fontFamily)
                // A null result keeps the current typeface.
                if (typeface != null) {
                    this.typeface = typeface
                }
            }
        } catch (e: Exception) {
            // Any failure while loading is printed and the typeface stays unchanged.
            e.printStackTrace()
        }
    }

    /**
     * 设置GTUI预设样式
     */
    fun setStyle(styleEnum: GTUITextviewStyleEnum) {
        styleEnum.lineHeight.ifHasValue {
            // 硬编码字体行间距
            heightHelper.setSketchLineHeight(it)
        }
        // Title2, for example, passes 600 to fakeBold, and setTextSize with a bare float uses sp,
        // so it gives 16sp.
        fakeBold(styleEnum.fontWeight)
        setTextSize(styleEnum.textSize)
        // Reapplies the helper to the text already shown; styleEnum is assigned only after this
        // step.
        heightHelper.setFixHeightText(text.toString())
        this.styleEnum = styleEnum
    }

    /**
     * 设置GTUI自定义样式
     */
    fun setStyleCustom(
        lineHeight: Int = currentStyleEnum.lineHeight,
        fontWeight: Int = currentStyleEnum.fontWeight,
        textSizeCustom: Float = currentStyleEnum.textSize
    ) {
        // 硬编码字体行间距
        heightHelper.setSketchLineHeight(lineHeight)
        fakeBold(fontWeight)
        setTextSize(textSizeCustom)
        heightHelper.setFixHeightText(text.toString())
        // Reassigns the same enum, so setText keeps spanning with that enum's lineHeight and not
        // the custom one.
        this.styleEnum = currentStyleEnum
    }

    /**
     * Text goes straight to super when it is unchanged, when the style is Default, or when it is
     * null or blank. Any exception falls back to a plain super.setText with the original value.
     */
    override fun setText(targetStr: CharSequence?, type: TextView.BufferType?) {
        try {
            if (!styleEnabled || text == targetStr) {
                super.setText(targetStr, type)
                return
            }
            val style = currentStyleEnum
            if (style == GTUITextviewStyleEnum.Default) {
                super.setText(targetStr, type)
                return
            }
            val lineHeight = style.lineHeight
            // The expression is true for null as well as blank text, so both null and "  " pass
            // through unchanged.
            if (targetStr?.isBlank() != false) {
                super.setText(targetStr, type)
                return
            }
            // An incoming SpannableStringBuilder is reused and changed in place instead of being
            // copied.
            val ssb = targetStr.run {
                if (this is SpannableStringBuilder) {
                    this
                } else {
                    SpannableStringBuilder(targetStr)
                }
            }
            heightHelper.setSpan(ssb, targetStr, lineHeight)
            super.setText(ssb, type)
        } catch (e: Exception) {
            e.printStackTrace()
            super.setText(targetStr, type)
        }
    }

    companion object {
        /**
         * Shows the view's current style name as a toast and returns true whatever view is passed.
         */
        private fun showStyleNameToast(textView: GTUITextView, view: View): Boolean {
            GTUIToastManager.showToast(textView.styleEnum.name)
            return true
        }
    }

}
