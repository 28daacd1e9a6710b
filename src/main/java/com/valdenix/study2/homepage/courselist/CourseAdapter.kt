/*
 * Shows course cards in a RecyclerView. submitList swaps in a new list of CourseItemUiState,
 * onCreateViewHolder inflates a card and gives it the click callback, and each CourseViewHolder
 * fills its card in bind. A click on a card goes from its root view through the holder, which
 * looks up the item by adapter position and passes it to the callback. Holders are recycled, so
 * bind resets every view an earlier item may have changed: visibility, child views and the task
 * container's top margin.
 */
package com.valdenix.study2.homepage.courselist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.homepage.courselist.model.CourseTask
import com.valdenix.study2.homepage.courselist.view.CourseItemTaskView
import com.valdenix.study2.homepage.courselist.view.CourseItemTeacherListView
import com.valdenix.study2.homepage.statistic.trackCourseCardShow
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutItemMyCourseBinding

class CourseAdapter(
    private val onCourseItemClick: (CourseItemUiState) -> Unit
) : RecyclerView.Adapter<CourseAdapter.CourseViewHolder>() {

    /**
     * Both binding and click handling read this list, so a click reports the item at that position
     * in the most recently submitted list.
     */
    private var items: List<CourseItemUiState> = emptyList()

    override fun getItemCount() = items.size

    /**
     * Replaces the whole list with no diffing, so every visible card is bound again even when its
     * item is unchanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<CourseItemUiState>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val binding = LayoutItemMyCourseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CourseViewHolder(binding, onCourseItemClick)
    }

    class CourseViewHolder(
        private val binding: LayoutItemMyCourseBinding,
        private val onCourseItemClick: (CourseItemUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set once per holder rather than in bind; the item is resolved at click time because the
         * holder is reused for other positions.
         */
        init {
            binding.root.setOnClickListener {
                handleItemClick(this)
            }
        }

        private fun handleItemClick(holder: CourseViewHolder) {
            // The position is negative (NO_POSITION) while the holder is detached or pending after
            // a data change, and such clicks are dropped instead of indexing the list with -1.
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { position ->
                val adapter = holder.bindingAdapter as CourseAdapter
                holder.onCourseItemClick(adapter.items[position])
            }
        }

        /**
         * Each bind builds fresh task views; exercise, playback, both exam types and preview get
         * an icon, while any other taskType leaves the view's default icon.
         */
        private fun createTaskView(task: CourseTask): CourseItemTaskView = CourseItemTaskView(itemView.context)
            .apply {
                setText(task.taskDesc)
                when (task.taskType) {
                    CourseTask.TYPE_EXERCISE -> {
                        taskIconResId = R.drawable.study2_ic_task_exercise
                    }
                    CourseTask.TYPE_PLAYBACK -> {
                        taskIconResId = R.drawable.study2_ic_task_playback
                    }
                    CourseTask.TYPE_PRE_EXAM, CourseTask.TYPE_FINAL_EXAM -> {
                        taskIconResId = R.drawable.study2_ic_task_exam
                    }
                    CourseTask.TYPE_PREVIEW -> {
                        taskIconResId = R.drawable.study2_ic_task_preview
                    }
                }
            }

        private fun createTeacherView(teacherUiState: CourseTeacherUiState): CourseItemTeacherListView =
            CourseItemTeacherListView(itemView.context)
                .apply {
                    teacher = teacherUiState
                }

        fun bind(courseItem: CourseItemUiState) {
            // Runs on every bind, so a card scrolled back into view or rebound after submitList is
            // tracked again.
            trackCourseCardShow(courseItem)
            binding.tvCourseName.text = courseItem.clazzName

            // 是否展示课程学科
            if (courseItem.courseSubject.isNotEmpty()) {
                binding.tvCourseSubject.visible()
                binding.tvCourseSubject.text = courseItem.courseSubject
            } else {
                binding.tvCourseSubject.gone()
            }

            // 是否展示星期和时间介绍
            val shouldVisible = courseItem.courseTimeIntro.isNotBlank()
            binding.courseDescSeparator.visible(shouldVisible)
            binding.tvCourseTimeIntro.visible(shouldVisible)
            // Text is set only when shown; the hidden view keeps the previous item's text.
            if (shouldVisible) {
                binding.tvCourseTimeIntro.text = courseItem.courseTimeIntro
            }
            binding.tvLessonCount.text = courseItem.lessonCountDesc

            // CONSULT cards list every lecturer in lecturesList and hide the two fixed slots; any
            // other value, DEFAULT included, uses the two slots.
            if (courseItem.clazzCardType == ClazzCardUIType.CONSULT.type) {
                binding.mainLecturer.gone()
                binding.secondLecturer.gone()
                // Cleared first so lecturer views from the item this recycled holder showed before
                // do not pile up.
                binding.lecturesList.removeAllViews()
                binding.lecturesList.visible()
                courseItem.lectures.forEach {
                    val view = createTeacherView(it)
                    binding.lecturesList.addView(view)
                }
                // The top margin (17dp here, 24dp otherwise) is set in both branches because a
                // recycled holder keeps whatever margin its last item set.
                val lp = binding.taskContainer.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = 17.getDp()
                binding.taskContainer.layoutParams = lp
            } else {
                binding.mainLecturer.teacher = courseItem.mainLecturer
                binding.secondLecturer.teacher = courseItem.secondLecturer
                binding.mainLecturer.visible()
                binding.secondLecturer.visible()

                binding.lecturesList.gone()
                binding.lecturesList.removeAllViews()
                val lp = binding.taskContainer.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = 24.getDp()
                binding.taskContainer.layoutParams = lp
            }

            if (courseItem.courseTasks.isNotEmpty()) {
                binding.taskContainer.visibility = View.VISIBLE
                // Old task views are removed first, so a holder reused for a card with 2 tasks
                // after one with 3 shows 2, not 5.
                binding.taskContainer.removeAllViews()
                courseItem.courseTasks.forEach {
                    binding.taskContainer.addView(
                        createTaskView(it),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            } else {
                binding.taskContainer.visibility = View.GONE
                // Cleared even while hidden, so no stale task views remain.
                binding.taskContainer.removeAllViews()
            }
        }

    }
}
