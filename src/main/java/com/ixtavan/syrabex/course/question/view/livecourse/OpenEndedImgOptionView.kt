/*
 * Phone variant of the image-URL option that OpenEndedChoiceBoard.setUrls builds. It supplies its
 * layout, its selected and unselected backgrounds and a 12 dp image corner radius to
 * OpenEndedOptionView.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R

class OpenEndedImgOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : OpenEndedOptionView(context, attrs) {
    override fun getLayoutId() = R.layout.layout_imgurl_choice

    override fun getUnselectedBg() = R.mipmap.open_choice_imgurl_unselected_bg

    override fun getSelectedBg() = R.mipmap.open_choice_imgurl_selected_bg

    override fun getImgRadius() = dimenPx(com.ixtavan.common_library.R.dimen.dp_12).toFloat()
}
