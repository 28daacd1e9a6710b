/*
 * Holds the data for one navigation bar item: an optional view, an icon URL or drawable, a title
 * and a click action.
 */
package com.callaria.superclass.gtui.widget.nav

import android.view.View
import androidx.annotation.DrawableRes

data class GTUINavUIState(
    val view: View? = null,
    val iconUrl: String = "",
    @DrawableRes
    val iconRes: Int = 0,
    val title: String = "",
    val viewClickAction: (() -> Unit)? = null,
)
