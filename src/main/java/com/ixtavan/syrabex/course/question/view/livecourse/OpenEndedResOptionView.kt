/*
 * Supplies OpenEndedOptionView with the res_choice layout and its selected and unselected
 * background images, keeping the default image corner radius.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.R

class OpenEndedResOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : OpenEndedOptionView(context, attrs) {
    override fun getLayoutId(): Int {
        return R.layout.layout_res_choice
    }

    override fun getSelectedBg(): Int {
        return R.mipmap.open_choice_res_selected_bg
    }

    override fun getUnselectedBg(): Int {
        return R.mipmap.open_choice_res_unselected_bg
    }
}
