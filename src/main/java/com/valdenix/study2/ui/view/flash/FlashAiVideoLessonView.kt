/*
 * Renders one lesson card with a title, a tag, a selection state, reward stars and a task list
 * that expands and collapses. bind takes each new state. When the card is attached and the
 * expansion state changes, a ValueAnimator moves the list height toward 87 dp or 6 dp, and
 * visibility and list data are applied when it ends. A detached card gets the final height at
 * once. Tapping the background of a collapsed card that has tasks only reports the request through
 * clickChangeCB, so the card expands when a new state is bound.
 */
package com.valdenix.study2.ui.view.flash

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import com.valdenix.cmstemplate.ui.adapter.flash.TaskListAdapter
import com.valdenix.cmstemplate.ui.view.flash.todaycoursecard.TaskItemDecoration
import com.valdenix.study2.R
import com.valdenix.study2.data.FlashAiVideoLessonUIState
import com.valdenix.study2.databinding.ItemFlashAiVideoLessonBinding
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as ktxR
import com.callaria.superclass.manager.VideoPreloadCacheManager

/**
 * 智适应拆分课程组件
 */
class FlashAiVideoLessonView(context: Context) :
    FlashLessonBaseView<FlashAiVideoLessonUIState>(context) {

    private val binding = ItemFlashAiVideoLessonBinding.inflate(LayoutInflater.from(context), this)
    private val taskAdapter = TaskListAdapter(2)

    private var courseId = ""
    private var clazzNumber = ""
    private var lessonNumber = ""

    init {
        with(binding) {
            // 初始化任务列表
            rvTaskList.adapter = taskAdapter
            // With no item animator, list updates applied at the end of a height animation show
            // without extra item animations.
            rvTaskList.itemAnimator = null
            rvTaskList.addItemDecoration(TaskItemDecoration(rvTaskList))
            ivBg.setOnClickListener { view ->
                // 600ms 内的重复点击忽略
                val lastClickTime = (view.getTag(ktxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // Taps only ask to expand: the callback gets the position and true, and the
                    // card changes only when a state with isExpand set is bound.
                    if (hasTasks && !expanded) {
                        currentData?.clickChangeCB?.let {
                            it(bindingAdapterPosition, !expanded)
                        }
                    }
                    view.setTag(ktxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    private var expanded: Boolean = false

    private val collapsedHeight = 6.getDp()
    private val expandedHeight = 87.getDp()

    private var heightAnimator: ValueAnimator? = null

    private fun updateTaskListHeight(
        binding: ItemFlashAiVideoLessonBinding,
        animation: ValueAnimator
    ) {
        binding.rvTaskList.run {
            updateLayoutParams<ViewGroup.LayoutParams> {
                height = animation.animatedValue as Int
            }
            requestLayout()
        }
    }

    private fun renderStars(data: FlashAiVideoLessonUIState) {
        with(binding) {
            llStarContainer.removeAllViews()

            val totalStars = data.rewardStars.total
            // One star is drawn per total. The first reward stars get the highlight tint and the
            // rest are gray, so total 3 and reward 2 colors indices 0 and 1. A total of zero
            // leaves the container empty.
            repeat(totalStars) { index ->
                AppCompatImageView(context).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(20.getDp(), 20.getDp()).apply {
                            marginEnd = 4.getDp()
                        }
                    setImageResource(R.drawable.study2_flash_lesson_star)
                    ImageViewCompat.setImageTintList(
                        this,
                        ColorStateList.valueOf(
                            context.getCompatColor(
                                if (index < data.rewardStars.reward) R.color.colorFFBF58 else R.color.gtui_color_gray_3
                            )
                        )
                    )
                    llStarContainer.addView(this)
                }
            }
        }
    }

    private fun updateCompletedIcon(data: FlashAiVideoLessonUIState) {
        // The icon shows only on a collapsed card with no stars when every task has status 2.
        // Because all returns true for an empty list, a card with no tasks also shows it.
        if (!expanded && data.rewardStars.total <= 0) {
            if (data.taskList.all {
                    it.status == 2
                }) {
                binding.iconCompleted.visible()
            } else {
                binding.iconCompleted.gone()
            }
        } else {
            binding.iconCompleted.gone()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling still runs the animator's onAnimationEnd, so the pending visibility and list
        // data are applied before the view leaves the window.
        heightAnimator?.cancel()
    }

    override fun bind(data: FlashAiVideoLessonUIState) {
        super.bind(data)
        with(binding) {
            tvTitle.text = data.title
            ivTodayReco.text = data.cardTag.content
            ivTodayReco.visible(data.cardTag.content.isNotBlank())
            ivSelectIcon.isEnabled = data.isSelect
            this@FlashAiVideoLessonView.hasTasks = data.taskList.isNotEmpty()
            // The height changes only when there are tasks and the expansion state differs from
            // the last bind. Otherwise only the list data is refreshed, and height and visibility
            // stay as they were.
            if (hasTasks && this@FlashAiVideoLessonView.expanded != data.isExpand) {
                if (!isAttachedToWindow) {
                    // A detached view gets the final height and visibility at once, with no
                    // animation.
                    rvTaskList.layoutParams = rvTaskList.layoutParams.apply {
                        height =
                            if (data.isExpand) expandedHeight else collapsedHeight
                    }
                    rvTaskList.visible(data.isExpand, goneView = true)
                    taskAdapter.updateData(data.taskList)
                } else {
                    // Cancelling the previous animator runs its end listener, which applies that
                    // earlier state. The new animator then starts from the list's current height,
                    // for example going from 87 dp down to 6 dp over 300 ms.
                    heightAnimator?.cancel()
                    heightAnimator = ValueAnimator.ofInt(
                        rvTaskList.height,
                        if (data.isExpand) expandedHeight else collapsedHeight
                    ).apply {
                        duration = 300
                        interpolator = AccelerateDecelerateInterpolator()
                        addUpdateListener {
                            updateTaskListHeight(this@with, it)
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            // Visibility and list data change only after the height reaches its
                            // target.
                            override fun onAnimationEnd(animation: Animator) {
                                rvTaskList.visible(data.isExpand, goneView = true)
                                taskAdapter.updateData(data.taskList)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }

                        })
                        start()
                    }
                }
                // Videos are preloaded only when the card switches to expanded, not when an
                // already expanded card is bound again.
                if (data.isExpand) {
                    data.taskList.forEach {
                        VideoPreloadCacheManager.preLoadVideo(
                            it.videoUrl,
                            "flash_video_question"
                        )
                    }
                }
            } else {
                taskAdapter.updateData(data.taskList)
            }
            // Stored after the comparison above, so the next bind treats this state as the current
            // one.
            this@FlashAiVideoLessonView.expanded = data.isExpand
            this@FlashAiVideoLessonView.courseId = data.courseId
            this@FlashAiVideoLessonView.clazzNumber = data.clazzNumber
            this@FlashAiVideoLessonView.lessonNumber = data.lessonNumber
            renderStars(data)
            updateCompletedIcon(data)
        }
    }
}
