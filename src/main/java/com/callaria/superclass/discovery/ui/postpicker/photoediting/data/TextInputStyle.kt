/*
 * Lists text input styles with their icons and parses stored names back to one.
 */
package com.callaria.superclass.discovery.ui.postpicker.photoediting.data

import com.callaria.superclass.discovery.R

enum class TextInputStyle(val iconResId: Int) {
    SOLID(R.drawable.icon_text_input_style_solid),
    BG(R.drawable.icon_text_input_style_bg),
    STROKE(R.drawable.icon_text_input_style_stoke);

    companion object {
        fun fromName(name: String?): TextInputStyle {
            return try {
                // A null name and any name matching no constant both end in the catch, so both
                // yield SOLID.
                TextInputStyle.valueOf(name ?: "")
            } catch (e: IllegalArgumentException) {
                SOLID
            }
        }
    }
}
