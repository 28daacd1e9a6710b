/*
 * Provides extension functions that build color state lists with GTUIDrawableHelper and apply them
 * as text colors, either to a TextView or to a GTUIButton's contextView. A color argument that is
 * left unset is passed through ifNotValue with normalColor as the alternative.
 */
package com.callaria.superclass.gtui.utils

import android.view.View
import android.widget.TextView

import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.extensions.ifNotValue
import com.callaria.superclass.gtui.widget.button.GTUIButton
import com.callaria.superclass.gtui.widget.button.contextView

fun TextView.setSelectedColor(normalColor: Int, selectedColor: Int = 0) {
    // No color list is applied unless normalColor passes ifHasValue.
    normalColor.ifHasValue {
        val colorList = GTUIDrawableHelper.createTextViewColorSelectedList(
            normalColor, selectedColor.ifNotValue { normalColor }
        )
        setTextColor(colorList)
    }
}

fun View.setTextColor(
    normalColor: Int,
    selectedColor: Int = 0,
    disabledColor: Int = 0
) {
    val colorList = GTUIDrawableHelper.createTextViewColorStateList(
        normalColor,
        selectedColor.ifNotValue { normalColor },
        disabledColor.ifNotValue { normalColor }
    )
    when (this) {
        is TextView -> {
            // TextView's member setTextColor takes precedence over this extension, so this call
            // does not recurse.
            setTextColor(colorList)
        }

        is GTUIButton -> {
            // The TextView branch is checked first. Views that match neither branch are left
            // unchanged.
            contextView.setTextColor(colorList)
        }
    }
}
