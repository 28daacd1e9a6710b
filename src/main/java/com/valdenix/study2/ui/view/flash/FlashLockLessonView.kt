/*
 * Card for a locked lesson. Each `bind` sets the title and selection, then replaces the background
 * click listener with one that captures that data. The listener tracks the tap and shows a lock
 * toast, and repeated taps within 600 ms are ignored.
 */
package com.valdenix.study2.ui.view.flash

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import com.valdenix.study2.data.FlashLessonLockUIState
import com.valdenix.study2.databinding.ItemFlashLockLessonBinding
import com.valdenix.study2.statistic.trackLessonClick
import com.valdenix.ui.extension.toast
import com.callaria.superclass.ktx.R

class FlashLockLessonView(context: Context) :
    FlashLessonBaseView<FlashLessonLockUIState>(context) {
    private val binding: ItemFlashLockLessonBinding =
        ItemFlashLockLessonBinding.inflate(LayoutInflater.from(context), this)

    override fun bind(data: FlashLessonLockUIState) {
        super.bind(data)
        binding.apply {
            tvTitle.text = data.title
            ivSelectIcon.isEnabled = data.isSelect
            ivBg.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                val temp = it.getTag(R.id.fastClickKey) ?: 0L
                // Taps are throttled against the timestamp in the `fastClickKey` tag, the same way
                // as the live card.
                if (now - (temp as Long) > 600) {
                    trackLessonClick(
                        data.courseId, data.clazzNumber, data.lessonNumber,
                        if (data.cardType == "aiVideoLesson") "闪学多环节" else
                            "普通课节"
                    )
                    // Only an empty `lockToast` falls back to the default string; a
                    // whitespace-only text is shown as is.
                    val toastText = data.lockToast.ifEmpty {
                        resources.getString(com.valdenix.study2.R.string.flash_learn_lesson_lock_default_toast)
                    }
                    toastText.toast()
                    // Recorded after the toast so the next tap within 600 ms is ignored.
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
