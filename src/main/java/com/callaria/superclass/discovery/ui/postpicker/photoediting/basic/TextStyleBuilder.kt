package com.callaria.superclass.discovery.ui.postpicker.photoediting.basic

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import com.callaria.superclass.discovery.ui.postpicker.photoediting.data.TextInputStyle
import com.callaria.superclass.discovery.ui.postpicker.photoediting.data.TextStyleInfo

/**
 * The style of a text over the photo. The community editor keeps its style as one TextStyleInfo
 * (CUSTOM_INFO_STYLE): colours, corner radius, padding, stroke width, size and the input style
 * (SOLID: first colour on the text; BG: text of the second colour on a rounded first-colour
 * background; STROKE: first-colour text with a second-colour outline).
 */
class TextStyleBuilder {

    enum class TextStyle {
        CUSTOM_INFO_STYLE,
        FONT_FAMILY
    }

    val values: MutableMap<TextStyle, Any> = HashMap()

    fun withTCustomInfoStyle(info: TextStyleInfo): TextStyleBuilder {
        values[TextStyle.CUSTOM_INFO_STYLE] = info
        return this
    }

    fun withTextFont(typeface: Typeface): TextStyleBuilder {
        values[TextStyle.FONT_FAMILY] = typeface
        return this
    }

    fun applyStyle(textView: TextView) {
        (values[TextStyle.FONT_FAMILY] as? Typeface)?.let { textView.typeface = it }
        val info = values[TextStyle.CUSTOM_INFO_STYLE] as? TextStyleInfo ?: return
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.texSize.toFloat())
        textView.setPadding(info.padding, info.padding, info.padding, info.padding)
        when (TextInputStyle.fromName(info.inputStyleName)) {
            TextInputStyle.SOLID -> {
                textView.setTextColor(info.firstColor)
                textView.background = null
                textView.setShadowLayer(0f, 0f, 0f, 0)
            }
            TextInputStyle.BG -> {
                textView.setTextColor(info.secondColor)
                textView.background = GradientDrawable().apply {
                    cornerRadius = info.radius.toFloat()
                    setColor(info.firstColor)
                }
                textView.setShadowLayer(0f, 0f, 0f, 0)
            }
            TextInputStyle.STROKE -> {
                textView.setTextColor(info.firstColor)
                textView.background = null
                textView.setShadowLayer(info.strokeWidth.toFloat(), 0f, 0f, info.secondColor)
            }
        }
    }
}
