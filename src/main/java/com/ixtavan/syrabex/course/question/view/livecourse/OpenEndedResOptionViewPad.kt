/*
 * Same behaviour as OpenEndedResOptionView, but supplies the res_choice_pad layout and the
 * matching _pad selected and unselected background images.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.R

class OpenEndedResOptionViewPad @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : OpenEndedOptionView(context, attrs) {
    override fun getLayoutId(): Int {
        return R.layout.layout_res_choice_pad
    }

    override fun getSelectedBg(): Int {
        return R.mipmap.open_choice_res_selected_bg_pad
    }

    override fun getUnselectedBg(): Int {
        return R.mipmap.open_choice_res_unselected_bg_pad
    }
}
