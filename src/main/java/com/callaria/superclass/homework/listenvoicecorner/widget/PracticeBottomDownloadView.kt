/*
 * Shows download progress as a bar and a percent label, inflated from its layout in the
 * constructor. setProgress ignores null and values outside 0 to 100, leaving the last shown
 * progress; 40 sets the bar to 40 and the label to "40%".
 */
package com.callaria.superclass.homework.listenvoicecorner.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.callaria.superclass.homework.R
import kotlinx.android.synthetic.main.view_practice_download_bottom.view.*

class PracticeBottomDownloadView : LinearLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(this.context, R.layout.view_practice_download_bottom, this)
    }

    fun setProgress(progress : Int?) {
        if (progress == null || progress < 0 || progress > 100) return
        practice_bottom_download_view_download_progress.progress = progress
        practice_bottom_download_view_tv_percent.setText("${progress}%")
    }
}
