/*
 * A tab label that switches between two looks: selected is bold 16sp text with a bottom indicator
 * drawable, and unselected is normal 14sp text with no drawable. Construction applies the
 * unselected look, and callers switch between the two through setSelect.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R
import com.callaria.superclass.base.extensions.getDp

class ExerciseTopicTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        applyDefaultStyle()
    }

    private fun applyDefaultStyle() {
        // These are wrap-content defaults; a parent that adds the view with its own layout params
        // replaces them.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setTextColor(ContextCompat.getColor(context, R.color.cms_color_exercise_topic_tab_text))
        applyUnselectedStyle()
    }

    private fun applySelectedStyle() {
        isSelected = true
        textSize = 16f
        // Derives from the current typeface, so only the weight changes and the family stays the
        // same.
        typeface = Typeface.create(typeface, Typeface.BOLD)
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.cms_exercise_topic_tab_indicator)
        // This padding only takes effect while the bottom drawable is set.
        compoundDrawablePadding = 4.getDp()
    }

    private fun applyUnselectedStyle() {
        isSelected = false
        textSize = 14f
        typeface = Typeface.create(typeface, Typeface.NORMAL)
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }


    fun setSelect(isSelected: Boolean) {
        if (isSelected) applySelectedStyle() else applyUnselectedStyle()
    }
}
