/*
 * Header row for the grade list: it inflates its layout into this FrameLayout and exposes the
 * label view so the owner can set its text.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.syrabex.confucianism.R

class ChildInfoGradeItemHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val name: AppCompatTextView

    init {
        LayoutInflater.from(context).apply {
            // Attaches the header layout to this view, and the lookup that follows searches this
            // FrameLayout.
            this.inflate(R.layout.activity_child_info_grade_item_header, this@ChildInfoGradeItemHeader)
            name = findViewById(R.id.header_name)
        }
    }
}
