/*
 * Renders one playback item as a cover image, a title and a duration, and opens the item's link
 * when clicked. bind stores the playback info and installs a throttled click handler that jumps
 * and logs a click. It then refreshes the views and logs a show event. Every bind call, including
 * a rebind of the same view, records another show.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.api.model.PlaybackBaseInfo
import com.valdenix.course.api.model.TaskInfo
import com.valdenix.course.databinding.PlayBackItemLayoutBinding
import com.valdenix.course.statistic.eventFinalPlaybackClick
import com.valdenix.course.statistic.eventFinalPlaybackShow
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.utils.ImageRender

class MineCoursePlayBackItemView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding = PlayBackItemLayoutBinding.inflate(LayoutInflater.from(context), this)

	init {
		binding.taskTitle.fakeBold(500)
	}

	private var playbackBaseInfo: PlaybackBaseInfo? = null

	/**
	 * Reads only the stored field, so it must run after bind assigns it. A null cover URL becomes
	 * an empty string, and the same placeholder drawable is passed for both trailing image
	 * arguments.
	 */
	private fun refreshViews() {
		ImageRender.getInstance().setImage(
			binding.icTask,
			playbackBaseInfo?.coverUrl ?: "",
			R.drawable.placeholder_icon,
			R.drawable.placeholder_icon
		)
		binding.taskTitle.text = playbackBaseInfo?.title
		binding.taskSubTitle.text = playbackBaseInfo?.duration
	}

	fun bind(taskInfo: TaskInfo, playbackInfo: PlaybackBaseInfo) {
		playbackBaseInfo = playbackInfo
		setOnClickListener {
			// Ignore clicks within 600 ms of the last handled one
			if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long > 600) {
				SchemeUtil.jump(context, playbackInfo.schema)
				eventFinalPlaybackClick(taskInfo.clazzNumber, playbackInfo.number)
				it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
			}
		}
		refreshViews()
		eventFinalPlaybackShow(taskInfo.clazzNumber, playbackInfo.number)
	}
}
