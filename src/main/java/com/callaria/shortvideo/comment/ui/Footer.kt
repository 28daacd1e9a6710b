/*
 * A ClassicsFooter with an empty finish text, an 11 title size, translate spinner style, an accent
 * color from resources, and a fixed "nothing more" text for the list end.
 */
package com.callaria.shortvideo.comment.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.callaria.shortvideo.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class Footer(context: Context) :
    ClassicsFooter(context) {

    init {
        mTextFinish = ""
        setTextSizeTitle(11F)
        spinnerStyle = SpinnerStyle.Translate
        setAccentColor(ContextCompat.getColor(context, R.color.color_9698a1))
        mTextNothing = "- 已经到底了 -"
    }
}
