/*
 * Gives text-style open-ended options their look for each state. After the base class finishes a
 * state change, it recolors the item text: yellow when selected, the unselect color otherwise. It
 * also supplies the matching background images, so subclasses only add a layout.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ixtavan.common_library.utils.color

abstract class OpenEndedTextGeneralOptionView@JvmOverloads constructor(context:Context,attrs:AttributeSet? = null) : OpenEndedGeneralSmallOptionView(context, attrs) {
    override fun finalizeSelectedState() {
        // The base step runs first, so the text color set here is the last one applied.
        super.finalizeSelectedState()
        val itemText: TextView? = itemText
        itemText?.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_main_yellow))
    }

    override fun finalizeUnSelectState() {
        super.finalizeUnSelectState()
        val itemText: TextView? = itemText
        itemText?.setTextColor(color(com.ixtavan.common_library.R.color.open_end_unselect))
    }

    override fun getSelectedBg(): Int =
        com.ixtavan.syrabex.course.R.mipmap.open_choice_text_select_bg

    override fun getUnselectedBg(): Int =
        com.ixtavan.syrabex.course.R.mipmap.open_choice_text_unselected_bg


}
