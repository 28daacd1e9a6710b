/*
 * One selectable grade cell. bindData shows the label for a code, remembers the code, and swaps
 * the background and text colour depending on whether the cell is selected.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade.ChildInfoGradeConstants

class ChildInfoGradeItemGrade @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Holds the code last passed to bindData, so the owner can tell which grade this cell shows.
     */
    var grade: Int = 0

    val name: AppCompatTextView

    init {
        LayoutInflater.from(context).apply {
            // Inflating with this view as root attaches the layout inside the FrameLayout.
            this.inflate(R.layout.activity_child_info_grade_item_grade, this@ChildInfoGradeItemGrade)
            // Inside apply, findViewById resolves to this FrameLayout, because LayoutInflater has
            // no such method.
            name = findViewById(R.id.grade_name)
        }
    }

    fun bindData(grade: Int, selected: Boolean) {
        // A code missing from gradeMap gives null, which shows as empty text.
        name.text = ChildInfoGradeConstants.gradeMap[grade]
        this.grade = grade
        if (selected) {
            name.background = drawable(R.mipmap.bg_child_info_edit_item_selected)
            name.setTextColor(color(2131100791))
        } else {
            name.background = drawable(R.mipmap.bg_child_info_edit_item)
            name.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
        }
    }
}
