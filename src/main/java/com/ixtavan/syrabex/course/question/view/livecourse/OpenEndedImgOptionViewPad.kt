/*
 * Pad variant of the image-URL option, used by OpenEndedChoiceBoard.setUrls when RouterPath.IS_PAD
 * is 1. It provides the pad layout, the pad background images and a 7 dp image corner radius.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R

class OpenEndedImgOptionViewPad @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : OpenEndedOptionView(context, attrs) {
    override fun getLayoutId() = R.layout.layout_imgurl_choice_pad

    override fun getUnselectedBg() = R.mipmap.open_choice_imgurl_unselected_bg_pad

    override fun getSelectedBg() = R.mipmap.open_choice_imgurl_selected_bg_pad

    override fun getImgRadius() = dimenPx(com.ixtavan.common_library.R.dimen.dp_7).toFloat()
}
