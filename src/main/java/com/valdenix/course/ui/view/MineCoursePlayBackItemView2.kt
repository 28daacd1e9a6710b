/*
 * Renders a playback card with a cover sized from the screen width, a dark top-to-bottom gradient
 * strip and a title, and opens the item's link when clicked. bind stores the playback info and
 * installs a throttled click handler. It then calls refreshViews, which sets the cover size, image
 * and title, and finally logs a show event. The cover width comes from getIconWith, and its height
 * is that width times heightRatio.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.api.model.PlaybackBaseInfo
import com.valdenix.course.api.model.PrepareCourseDataInfo
import com.valdenix.course.databinding.PlayBackItemLayout2Binding
import com.valdenix.course.statistic.eventFinalPlaybackClick
import com.valdenix.course.statistic.eventFinalPlaybackShow
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender

class MineCoursePlayBackItemView2 @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding = PlayBackItemLayout2Binding.inflate(LayoutInflater.from(context), this)

	/**
	 * Height-to-width factor for the cover. For example, a cover 388.7 px wide gets int(0.5661765
	 * × 388.7) = 220 px of height.
	 */
	private val heightRatio = 0.5661765f

	init {
		binding.taskTitle.fakeBold(500)

		val top = getDp(8).toFloat()
		val bottom = 0f
		val gradientColors = intArrayOf(Color.parseColor("#7D000000"), Color.parseColor("#00000000"))
		// Only the top two corners are rounded. The gradient runs from black with alpha 0x7D down
		// to fully transparent.
		val topBgDrawable = ColorDrawableUtils.ShapeDrawableBuilder()
			.setCornerRadii(top, top, bottom, bottom)
			.setGradientColors(gradientColors)
			.setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
			.build()
		binding.topBg.background = topBgDrawable
	}

	private var playbackBaseInfo: PlaybackBaseInfo? = null

	private fun refreshViews() {
		val playBackWidth = getIconWith()
		val playBackHeight = (heightRatio * playBackWidth)

		val layoutParams = binding.icTask.layoutParams
		// Fractional pixels are dropped by toInt when the sizes are applied.
		layoutParams.width = playBackWidth.toInt()
		layoutParams.height = playBackHeight.toInt()
		binding.icTask.layoutParams = layoutParams

		ImageRender.getInstance().setImage(
			binding.icTask,
			playbackBaseInfo?.coverUrl ?: "",
			R.color.transparent,
			R.color.transparent
		)
		binding.taskTitle.text = playbackBaseInfo?.title
	}

	/**
	 * Starts from the screen width and subtracts 15 per side, a further 16, and two (phone) or
	 * four (tablet) margins of 8, all through getDp. It then divides by 2.3 on a phone or 4.1 on a
	 * tablet. For example, on a phone with screenWidth 1080 and getDp(n) = 3n: 1080 − 90 − 48 − 48
	 * = 894, and 894 / 2.3 ≈ 388.7.
	 */
	private fun getIconWith(): Float {
		return if (DisplayUtils.isTablet(context)) {
			val baseWidth = screenWidth - getDp(15) * 2
			val lRBottomMargin = getDp(8) * 4
			val leftSpace = baseWidth - lRBottomMargin - getDp(16)
			leftSpace / 4.1f
		} else {
			val baseWidth = screenWidth - getDp(15) * 2
			val lRBottomMargin = getDp(8) * 2
			val leftSpace = baseWidth - lRBottomMargin - getDp(16)
			leftSpace / 2.3f
		}
	}

	fun bind(prepareCourseDataInfo: PrepareCourseDataInfo, playbackInfo: PlaybackBaseInfo) {
		playbackBaseInfo = playbackInfo
		setOnClickListener {
			// Ignore clicks within 600 ms of the last handled one
			if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long > 600) {
				SchemeUtil.jump(context, playbackInfo.schema)
				eventFinalPlaybackClick(prepareCourseDataInfo.taskInfo.clazzNumber, playbackInfo.number)
				it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
			}
		}
		refreshViews()
		eventFinalPlaybackShow(prepareCourseDataInfo.taskInfo.clazzNumber, playbackInfo.number)
	}
}
