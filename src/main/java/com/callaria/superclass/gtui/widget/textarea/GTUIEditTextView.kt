/*
 * Edit text that applies the text style chosen by index in its XML attributes and a fixed 1.3 line
 * spacing multiplier.
 */
package com.callaria.superclass.gtui.widget.textarea

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.gtui.widget.textview.setTextStyle
import com.callaria.superclass.ui.R

class GTUIEditTextView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        // Without attrs, as when built in code, no style is applied; a missing attribute passes -1
        // as the position.
        attrs?.let {
            val value = context.obtainStyledAttributes(it, R.styleable.GTUIEditText)
            val styleEnum = GTUITextviewStyleEnum.obtainEnumByPosition(
                value.getInteger(
                    R.styleable.GTUITextView_gtui_textview_style,
                    -1
                )
            )
            setTextStyle(styleEnum)
            value.recycle()
        }

        // No extra spacing is added, so a 16 px line grows to about 20.8 px.
        setLineSpacing(0f, 1.3f)
    }
}
