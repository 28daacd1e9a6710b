/*
 * Shows a video cover for a question and reports taps on it to a play listener, hiding itself when
 * there is no video.
 */
package com.callaria.superclass.common.question.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.bean.VideoBean
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView

class QuestionVideoTypeView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.item_question_video_type_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.item_question_video_type_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr) {
        inflate(context, R.layout.item_question_video_type_view, this)
    }

    private var listener: OnClickPlayListener? = null

    fun setData(data: VideoBean?) {
        if (data == null) {
            isVisible = false
            return
        }
        isVisible = true
        // Each call replaces the cover's click handler, so taps report the latest VideoBean. The
        // listener is read at tap time, so it may be set before or after setData. The tag passed
        // on is the cover view's id.
        findViewById<RoundedImageView>(R.id.question_video_type_iv_cover).setOnClickListener {
            listener?.play(data = data, tag = it?.id ?: 0)
        }
    }

    fun setOnClickPlayListener(listener: OnClickPlayListener) {
        this.listener = listener
    }

    interface OnClickPlayListener {
        fun play(data: VideoBean, tag: Int)
    }
}
