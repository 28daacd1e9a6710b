/*
 * Debounced tap handler for the video info control: an accepted tap is recorded for statistics,
 * then opens MaterialProfileDialog with the activity's material id and category ids.
 */
package com.valdenix.cmstemplate.ui.activity

import android.os.SystemClock
import android.view.View
import com.valdenix.cmstemplate.statistic.trackVideoInfoClick
import com.valdenix.cmstemplate.ui.dialog.MaterialProfileDialog
import com.callaria.superclass.ktx.R

/**
 * 处理视频信息按钮点击事件
 */
class VideoInfoClickListener(
    private val intervalMillis: Long,
    private val activity: VideoMaterialDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.getTag(R.id.fastClickKey) as Long? ?: 0L
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
            // 统计点击视频信息
            trackVideoInfoClick(activity.commonStatistic)
            MaterialProfileDialog.show(
                activity.supportFragmentManager,
                activity.materialId,
                activity.cmsCategoryIds,
            )
            // Stored only for accepted taps, so ignored taps don't push the next allowed time
            // back.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
