package com.valdenix.cmstemplate.logic

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.viewmodel.EditExerciseTopicViewModel

/**
 * Lets the followed topics of the edit page be reordered by long-press dragging, one step at a
 * time. Only rows inside the view model's followed range move, and only within that range.
 */
internal class ExerciseTopicItemDragCallback(
    private val viewModel: EditExerciseTopicViewModel,
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        return if (position in viewModel.getFollowedItemRange()) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else {
            makeMovementFlags(0, 0)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val range = viewModel.getFollowedItemRange()
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from !in range || to !in range) return false
        // The view model indexes its followed list, which starts at the range's first row.
        viewModel.moveFollowedItem(from - range.first, to - range.first)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false
}
