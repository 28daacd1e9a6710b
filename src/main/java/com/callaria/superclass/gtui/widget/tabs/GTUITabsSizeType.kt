/*
 * Two preset tab sizes, each holding the item height, the selected and normal title styles, and
 * the indicator icon's width and height, all given through the dp extension.
 */
package com.callaria.superclass.gtui.widget.tabs

import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum

enum class GTUITabsSizeType(
    val itemHeight: Int,
    val selectedItemSize: GTUITextviewStyleEnum,
    val normalItemSize: GTUITextviewStyleEnum,
    val iconWidth: Int,
    val iconHeight: Int
) {

    BIG(
        48.dp,
        GTUITextviewStyleEnum.Title1,
        GTUITextviewStyleEnum.Body1,
        18.dp,
        4.dp
    ),
    SMALL(
        40.dp,
        GTUITextviewStyleEnum.Title2,
        GTUITextviewStyleEnum.Body1,
        12.dp,
        3.dp
    ),
}
