/*
 * ListAdapter compares each submitted list of day states with DIFF off the main thread and binds
 * changed positions through DayCardHolder.bind. Every holder owns one StudyAllPlanTaskAdapter for
 * its nested task list, so a recycled holder keeps that adapter and only submits the new day's
 * tasks to it.
 */
package com.valdenix.study2.allplan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.allplan.uistate.StudyAllPlanDayCardUiState
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.databinding.LayoutItemAllPlanCardBinding

/**
 * The all-plan page's day cards: each card shows its date and weekday, the table header of the day's tasks, a
 * finished mark when the day is done, and the day's task rows (through [StudyAllPlanTaskAdapter]).
 */
class StudyAllPlanDayCardAdapter :
    ListAdapter<StudyAllPlanDayCardUiState, StudyAllPlanDayCardAdapter.DayCardHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayCardHolder {
        val binding = LayoutItemAllPlanCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DayCardHolder(binding)
    }

    override fun onBindViewHolder(holder: DayCardHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DayCardHolder(private val binding: LayoutItemAllPlanCardBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created with the holder, not per bind, so the nested list's adapter and layout manager
         * are set up once per holder.
         */
        private val taskAdapter = StudyAllPlanTaskAdapter()

        init {
            binding.rvTaskList.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvTaskList.adapter = taskAdapter
        }

        fun bind(uiState: StudyAllPlanDayCardUiState) {
            binding.tvCardDayDesc.text = uiState.dateDesc
            binding.tvCardWeekDesc.text = uiState.weekDesc
            binding.tvTableHeader1.text = uiState.header.headerTitle
            binding.tvTableHeader2.text = uiState.header.tag1HeaderTitle
            binding.tvTableHeader3.text = uiState.header.tag2HeaderTitle
            binding.tvTableHeader4.text = uiState.header.tag3HeaderTitle
            // Visibility is set both ways because a recycled holder may still show the previous
            // day's finished mark.
            if (uiState.finishStatus) binding.ivTaskFinish.visible() else binding.ivTaskFinish.gone()
            // submitList diffs against whatever day this holder showed before.
            taskAdapter.submitList(uiState.taskList)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<StudyAllPlanDayCardUiState>() {
            // A card keeps its identity by dateIdx; the same day with changed fields is updated in
            // place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: StudyAllPlanDayCardUiState, newItem: StudyAllPlanDayCardUiState) =
                oldItem.dateIdx == newItem.dateIdx

            // Contents compare with the state's equals, so any difference rebinds the card.
            override fun areContentsTheSame(oldItem: StudyAllPlanDayCardUiState, newItem: StudyAllPlanDayCardUiState) =
                oldItem == newItem
        }
    }
}
