/*
 * Card for a live lesson. `init` installs two throttled click listeners that read `currentData`,
 * so they act on the most recent `bind`. `bind` picks between a finished label and a study button,
 * and between a looping animation and a static live tag. It also stores the course, class and
 * lesson numbers that the button click reports to tracking.
 */
package com.valdenix.study2.ui.view.flash

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import com.airbnb.lottie.LottieDrawable
import com.valdenix.study2.data.FlashLiveLessonUIState
import com.valdenix.study2.databinding.ItemFlashLiveLessonBinding
import com.valdenix.study2.statistic.trackLessonClick
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

class FlashLiveLessonView(context: Context) :
    FlashLessonBaseView<FlashLiveLessonUIState>(context) {

    private val binding: ItemFlashLiveLessonBinding =
        ItemFlashLiveLessonBinding.inflate(LayoutInflater.from(context), this)

    private var courseId: String = ""
    private var clazzNumber: String = ""
    private var lessonNumber: String = ""

    init {
        // The last accepted click time is kept in the view tag under `fastClickKey`. With an
        // accepted click at 10000 ms, a tap at 10400 (gap 400) is ignored and one at 10700 runs.
        // Tracking fires before the `clickEnable` check, so taps on a non-clickable state are
        // still tracked. Navigation and the callback run only when clickable.
        binding.btnToStudy.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            val temp = it.getTag(R.id.fastClickKey) ?: 0L
            if (now - (temp as Long) > 600) {
                trackLessonClick(courseId, clazzNumber, lessonNumber, "普通课节")
                currentData?.run {
                    if (button.clickEnable) {
                        Router.navigation(context, button.schema)
                        clickChangeCB.invoke(bindingAdapterPosition, false)
                    }
                }
                // Stored after every accepted click, whether or not it navigated, which starts a
                // new 600 ms window.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Uses the same throttle but only notifies the callback, with no navigation or tracking.
        binding.ivBg.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            val temp = it.getTag(R.id.fastClickKey) ?: 0L
            if (now - (temp as Long) > 600) {
                currentData?.run {
                    if (button.clickEnable) {
                        clickChangeCB.invoke(bindingAdapterPosition, false)
                    }
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun bind(data: FlashLiveLessonUIState) {
        super.bind(data)
        binding.apply {
            tvTitle.text = data.title
            // Only a finished lesson that is not clickable swaps the button for a text label. A
            // finished but clickable lesson still shows the button.
            if (data.titleTag.liveStatus == LIVE_STATUS_LIVE_FINISH && !data.button.clickEnable) {
                btnToStudy.gone()
                tvFinish.visible()
                // Blank button content falls back to a fixed label, both here and on the button.
                tvFinish.text = data.button.content.ifBlank {
                    "未开始"
                }
            } else {
                tvFinish.gone()
                btnToStudy.visible()
                btnToStudy.setText(data.button.content.ifBlank {
                    "未开始"
                })
                btnToStudy.setEnable(data.button.clickEnable)
            }
            tvSubtitle.text = data.subTitle
            ivTodayReco.text = data.cardTag.content
            // The recommendation tag is hidden when its content is blank.
            ivTodayReco.visible(data.cardTag.content.isNotBlank())
            // Selection is shown through the icon's enabled state, not its selected state.
            ivSelectIcon.isEnabled = data.isSelect
            // Start-soon and living states loop the Lottie animation. Finished or any other value
            // pauses it and shows the static tag.
            if (data.titleTag.liveStatus == LIVE_STATUS_LIVE_START_SOON || data.titleTag.liveStatus == LIVE_STATUS_LIVING) {
                lottieTag.visible()
                lottieTag.repeatCount = LottieDrawable.INFINITE
                lottieTag.playAnimation()
                liveTag.gone()
            } else {
                lottieTag.gone()
                lottieTag.pauseAnimation()
                liveTag.visible()
            }

        }
        // Kept for `trackLessonClick` in the button listener.
        this.courseId = data.courseId
        this.clazzNumber = data.clazzNumber
        this.lessonNumber = data.lessonNumber
    }

    companion object {
        const val LIVE_STATUS_LIVE_START_SOON = 1
        const val LIVE_STATUS_LIVING = 2
        const val LIVE_STATUS_LIVE_FINISH = 3
    }
}
