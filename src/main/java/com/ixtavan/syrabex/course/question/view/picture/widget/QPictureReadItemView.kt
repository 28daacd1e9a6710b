/*
 * Picture page image that always reports it may turn to the next page.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixtavan.commonview.turning.ITurningPageNext

/**
 * 绘本页图片，始终允许翻到下一页
 */
class QPictureReadItemView : AppCompatImageView, ITurningPageNext {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) :
            super(context, attrs) {
    }

    /**
     * Never returns null or false.
     */
    override fun canDoNext(): Boolean? {
        return true
    }
}
