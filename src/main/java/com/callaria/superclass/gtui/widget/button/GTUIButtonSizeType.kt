/*
 * Fixed pixel sizes for each button size: height, text style and icon size, with corner radius
 * derived from the height.
 */
package com.callaria.superclass.gtui.widget.button

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum

enum class GTUIButtonSizeType(
    val height: Int,
    val textViewStyle: GTUITextviewStyleEnum,
    val iconSize: Int
) {
    XS(24.getDp(), GTUITextviewStyleEnum.Body3, 16.getDp()),
    S(28.getDp(), GTUITextviewStyleEnum.Body3, 16.getDp()),
    M(38.getDp(), GTUITextviewStyleEnum.Body2, 20.getDp()),
    L(44.getDp(), GTUITextviewStyleEnum.Body1, 24.getDp());

    /**
     * Integer half of the pixel height; for M, a 38dp height gives 19dp, and any odd pixel is
     * dropped by the integer division.
     */
    val radius = height / 2
}
