/*
 * Links each button style to a theme attribute resource id, which is resolved against the current
 * theme to get that style's values.
 */
package com.callaria.superclass.gtui.widget.button

import com.callaria.superclass.ui.R

enum class GTUIButtonStyle(val attrStyle: Int) {
    Normal(R.attr.gtui_button_normal_style),
    Primary(R.attr.gtui_button_primary_style),
    Secondary(R.attr.gtui_button_secondary_style),
    Line(R.attr.gtui_button_line_style),
    Label(R.attr.gtui_button_label_style),
    Assist(R.attr.gtui_button_assist_style)
}
