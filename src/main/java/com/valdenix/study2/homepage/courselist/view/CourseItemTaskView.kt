/*
 * A small text label with rounded styling that shows an optional icon on its start side, before
 * the text. All styling is fixed in init. The icon can be changed later through taskIconResId.
 */
package com.valdenix.study2.homepage.courselist.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.study.R

class CourseItemTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Setting this replaces the start drawable right away. 0 removes it.
     */
    @DrawableRes
    var taskIconResId = 0
        set(value) {
            field = value
            setIcon(value)
        }

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_course_task)
        compoundDrawablePadding = getDp(4)
        gravity = Gravity.CENTER_VERTICAL
        includeFontPadding = false
        setTextColor(ContextCompat.getColor(context, R.color.colorFF5D53))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // taskIconResId is still 0 at this point, so the label starts with no icon.
        setIcon(taskIconResId)
        setPadding(getDp(8), getDp(3), getDp(8), getDp(3))
    }

    private fun setIcon(@DrawableRes icon: Int) {
        // The relative variant puts the icon at the start side, so it moves to the right in
        // right-to-left layouts.
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

}
