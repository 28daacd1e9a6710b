/*
 * Shows one learning-task entry: bind writes a title cut to five characters, loads the icon and
 * passes status, progress and task type to updatePhaseState. That method first resets the state
 * icon, the progress bar and the title colour, then turns on the one widget the status calls for.
 */
package com.valdenix.cmstemplate.ui.view.flash.todaycoursecard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.flash.LessonTaskUIState
import com.valdenix.cmstemplate.databinding.ViewFlashLearningTaskItemBinding
import com.callaria.superclass.ui.utils.ImageRender

class FlashLearningItemTaskView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayoutCompat(context, attrs) {
    /**
     * Inflating with attachToRoot true makes the item layout a child of this LinearLayoutCompat,
     * so nothing else has to add it.
     */
    private val binding = ViewFlashLearningTaskItemBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        const val FLASH_LEARNING_TASK_STATUS_LOCK = 0 // 锁定
        const val FLASH_LEARNING_TASK_STATUS_ONGOING = 1 // 进行中
        const val FLASH_LEARNING_TASK_STATUS_COMPLETED = 2 // 完成
        const val FLASH_LEARN_TASK_TYPE_INTENSIVE_READING = 1 // 精读
        const val FLASH_LEARNING_TASK_TYPE_INTELLIGENT_AI = 8 // 智能ai 分层
    }

    private fun updatePhaseState(
        status: Int,
        progress: Int,
        taskType: Int,
    ) {
        // The reset is needed because a view can be bound again with a different status. A status
        // outside 0..2 leaves both widgets hidden and the default colour in place.
        binding.ivPhaseStateIcon.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.tvPhaseName.setTextColor(resources.getColor(R.color.gtui_color_font_gy_2))
        when (status) {
            FLASH_LEARNING_TASK_STATUS_LOCK -> {
                binding.ivPhaseStateIcon.visibility = View.VISIBLE
                binding.ivPhaseStateIcon.setImageResource(R.drawable.flash_learn_icon_phase_status_lock)
                binding.tvPhaseName.setTextColor(resources.getColor(R.color.gtui_color_font_gy_4))
            }
            FLASH_LEARNING_TASK_STATUS_ONGOING -> {
                binding.progressBar.visibility = View.VISIBLE
                // Progress is passed to the bar unchanged; the code does not clamp it.
                binding.progressBar.progress = progress
            }
            FLASH_LEARNING_TASK_STATUS_COMPLETED -> {
                binding.ivPhaseStateIcon.visibility = View.VISIBLE
                binding.ivPhaseStateIcon.setImageResource(R.drawable.flash_learn_icon_phase_status_completed)
            }
        }
        // The intelligent AI task type hides the icon and the bar whatever the status, but the
        // lock colour set above still applies.
        if (taskType == FLASH_LEARNING_TASK_TYPE_INTELLIGENT_AI) {
            binding.ivPhaseStateIcon.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
    }

    fun bind(phaseItemUIState: LessonTaskUIState) {
        // A title longer than five characters keeps its first five plus "...", so "ABCDEFGH" shows
        // as "ABCDE...". Length and substring count UTF-16 units, so a character made of two units
        // counts as two.
        binding.tvPhaseName.text =
            if (phaseItemUIState.title.length > 5) {
                phaseItemUIState.title.substring(0, 5) + "..."
            } else {
                phaseItemUIState.title
            }
        ImageRender.getInstance().setImage(binding.ivPhaseIcon, phaseItemUIState.icon, 0)
        updatePhaseState(phaseItemUIState.status, phaseItemUIState.progress, phaseItemUIState.taskType)
    }
}
