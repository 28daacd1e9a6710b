/*
 * Shows an entry that, when clicked, opens the playback link held in a course data object and logs
 * a click statistic with its class number. The view inflates its own layout into itself. bind only
 * installs the click handler, and the handler reads the data at click time. Calling bind again
 * replaces the earlier handler, but the last-click tag stays on the view.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.api.model.PrepareCourseDataInfo
import com.valdenix.course.databinding.MineCourseMoreViewBinding
import com.valdenix.course.statistic.eventFinalPlaybackMoreClick
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.ktx.R

class MineCourseMoreView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding = MineCourseMoreViewBinding.inflate(LayoutInflater.from(context), this)

	init {
		clipChildren = false
		clipToPadding = false
		layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
	}

	fun bind(data: PrepareCourseDataInfo) {
		setOnClickListener {
			// Ignore clicks within 600 ms of the last handled one
			if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600) {
				SchemeUtil.jump(context, data.playbackInfo.jumpUrl)
				eventFinalPlaybackMoreClick(data.taskInfo.clazzNumber)
				// The time is stored only after the jump, so the next click is measured from this
				// handled one.
				it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
			}
		}
	}

}
