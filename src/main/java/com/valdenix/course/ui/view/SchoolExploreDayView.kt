/*
 * Wraps a section title in an inflated layout and lets callers change its text and font. The
 * binding is created in init, so both setters can be used right after construction.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.databinding.SchoolExploreDayLayoutBinding
import com.callaria.superclass.gtui.logic.GTFontEnum

class SchoolExploreDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)  {

    private lateinit var binding: SchoolExploreDayLayoutBinding

    init {
        // Inflated with attachToRoot true, so the layout's views become children of this view.
        binding = SchoolExploreDayLayoutBinding.inflate(LayoutInflater.from(context),this,true)
    }

    fun setFontFamily(fontFamily: GTFontEnum) {
        binding.sectionTitle.setFontFamily(fontFamily)
    }

    fun setTitle(title : String) {
        binding.sectionTitle.text = title
    }
}
