/*
 * Mutable picker entry pairing a selected flag with a text style, white over black by default.
 */
package com.callaria.superclass.discovery.ui.postpicker.photoediting.data

import android.graphics.Color

data class ColorPickerData(
    var selected: Boolean = false,
    var textStyleInfo: TextStyleInfo = TextStyleInfo(
        Color.WHITE,
        Color.BLACK
    )
)
