/*
 * Tablet variant of the text option view: it supplies only its layout, and the colors and
 * backgrounds come from the shared parent.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.R

/**
 * 选择页-平板端
 */
class OpenEndedTextOptionViewPad @JvmOverloads constructor(context:Context, attrs:AttributeSet? = null) : OpenEndedTextGeneralOptionView(context, attrs) {
    override fun getLayoutId(): Int =R.layout.layout_text_choice_pad

}
