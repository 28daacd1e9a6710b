/*
 * Renders each StudyAllPlanTaskUiState as one row. submitList swaps in a new list and redraws
 * everything, onCreateViewHolder inflates a LayoutItemAllPlanTaskBinding row, and onBindViewHolder
 * passes the item at that position to TaskItemHolder.bind. bind fills the title and three tags,
 * then builds the row's background and top margin from the item's index and style.
 */
package com.valdenix.study2.allplan.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.allplan.uistate.StudyAllPlanTaskUiState
import com.valdenix.study2.allplan.uistate.StudyAllPlanTaskUiStyle
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.study.databinding.LayoutItemAllPlanTaskBinding

class StudyAllPlanTaskAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by submitList; it starts empty, so no rows show until the first submit.
     */
    private var items = listOf<StudyAllPlanTaskUiState>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutItemAllPlanTaskBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TaskItemHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder creates only TaskItemHolder, whatever the
        // viewType.
        val holder = (holder as TaskItemHolder)
        holder.bind(item)
    }

    class TaskItemHolder(private val binding: LayoutItemAllPlanTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.tvTitle.fakeBold(500)
        }

        fun bind(uiState: StudyAllPlanTaskUiState) {
            binding.tvTitle.text = uiState.title
            binding.itemTag1.bind(uiState.tag1UiState)
            binding.itemTag2.bind(uiState.tag2UiState)
            binding.itemTag3.bind(uiState.tag3UiState)

            // item背景
            val isColored = uiState.index % 2 == 1
            // Rows with an odd index get the #FFFBFB fill and even rows get white, so index 3 is
            // filled and 4 is white. A negative odd index gives -1 from %, so that row stays
            // white. A new drawable is made on every bind, so a recycled row never keeps an old
            // shape.
            val backgroundDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = buildCornerRadii(uiState.style)
                setColor(if (isColored) Color.parseColor("#FFFBFB") else Color.WHITE)
            }
            binding.root.background = backgroundDrawable

            // Both branches set all four margins because holders are reused. Without the reset, a
            // row first bound with a gap style and then rebound with another style would keep the
            // 8.getDp() top offset.
            if (
                uiState.style == StudyAllPlanTaskUiStyle.ROUND_TOP_WITH_GAP ||
                uiState.style == StudyAllPlanTaskUiStyle.ROUND_BOTH_SIDE_WITH_GAP
            ) {
                binding.root.updateMargin(
                    left = 0,
                    top = 8.getDp(),
                    right = 0,
                    bottom = 0
                )
            } else {
                binding.root.updateMargin(
                    left = 0,
                    top = 0,
                    right = 0,
                    bottom = 0
                )
            }
        }

        /**
         * Returns the eight values GradientDrawable.cornerRadii expects: an x and a y radius for
         * each corner, in the order top-left, top-right, bottom-right, bottom-left. The first four
         * entries therefore cover the top corners and the last four cover the bottom ones. For
         * example, ROUND_BOTTOM keeps the top square and rounds both bottom corners by 12.getDp().
         * Each gap style gets the same shape as its plain style; only the margin set in bind
         * differs.
         */
        private fun buildCornerRadii(style: StudyAllPlanTaskUiStyle): FloatArray {
            return when (style) {
                StudyAllPlanTaskUiStyle.ROUND_NONE -> floatArrayOf(
                    0f, 0f, 0f, 0f,    //左上,右上,右下,左下
                    0f, 0f, 0f, 0f
                )

                StudyAllPlanTaskUiStyle.ROUND_BOTTOM -> floatArrayOf(
                    0f, 0f, 0f, 0f,    //左上,右上,右下,左下
                    12.getDp().toFloat(), 12.getDp().toFloat(), 12.getDp().toFloat(), 12.getDp().toFloat()
                )

                StudyAllPlanTaskUiStyle.ROUND_TOP_WITH_GAP, StudyAllPlanTaskUiStyle.ROUND_TOP -> floatArrayOf(
                    12.getDp().toFloat(), 12.getDp().toFloat(), 12.getDp().toFloat(), 12.getDp().toFloat(),
                    0f, 0f, 0f, 0f
                )

                StudyAllPlanTaskUiStyle.ROUND_BOTH_SIDE_WITH_GAP, StudyAllPlanTaskUiStyle.ROUND_BOTH_SIDE -> floatArrayOf(
                    12.getDp().toFloat(), 12.getDp().toFloat(), 12.getDp().toFloat(), 12.getDp().toFloat(),
                    12.getDp().toFloat(), 12.getDp().toFloat(), 12.getDp().toFloat(), 12.getDp().toFloat()
                )
            }
        }
    }

    /**
     * Stores the given list and redraws every row without diffing, so each call rebinds all
     * visible holders.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<StudyAllPlanTaskUiState>) {
        this.items = list
        notifyDataSetChanged()
    }
}
