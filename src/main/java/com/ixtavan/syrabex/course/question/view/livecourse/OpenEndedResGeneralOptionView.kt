/*
 * After the parent finalizes the selected or unselected state, it swaps the item image to the
 * matching resource id and supplies res-specific background images.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.syrabex.course.R

abstract class OpenEndedResGeneralOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : OpenEndedGeneralSmallOptionView(context, attrs) {
    override fun finalizeSelectedState() {
        super.finalizeSelectedState()
        // The super call runs first, so this image is set after it; a null id leaves the item
        // image unchanged.
        selectResId?.let {
            item?.setImageResource(it)
        }
    }

    override fun finalizeUnSelectState() {
        super.finalizeUnSelectState()
        unSelectResId?.let {
            item?.setImageResource(it)
        }
    }

    override fun getSelectedBg() = R.mipmap.open_choice_res_selected_bg

    override fun getUnselectedBg() = R.mipmap.open_choice_res_unselected_bg
}
