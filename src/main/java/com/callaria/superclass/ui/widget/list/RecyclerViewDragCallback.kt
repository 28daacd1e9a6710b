package com.callaria.superclass.ui.widget.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * Long-press dragging for the items of a [BaseRecyclerViewAdapter] (interested subjects, intentions):
 * an item moves only while [isEditState] allows it for that item, and only onto another such item;
 * the adapter's list follows each move. The lifted item is raised by [liftElevation] px;
 * [onItemSelectedChanged] runs when a drag starts, [onItemLongClear] when the item is let go.
 */
class RecyclerViewDragCallback<T>(
    private val adapter: BaseRecyclerViewAdapter<T>,
    private val isEditState: (T) -> Boolean,
    private val liftElevation: Int = 0,
    private val onItemSelectedChanged: () -> Unit = {},
    private val onItemLongClear: () -> Unit = {},
) : ItemTouchHelper.Callback() {

    private fun canDrag(position: Int): Boolean {
        val item = adapter.getItem(position) ?: return false
        return isEditState(item)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (!canDrag(viewHolder.bindingAdapterPosition)) {
            return makeMovementFlags(0, 0)
        }
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from < 0 || to < 0 || !canDrag(to)) {
            return false
        }
        // one step at a time keeps the other items in their order
        if (from < to) {
            for (i in from until to) Collections.swap(adapter.list, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(adapter.list, i, i - 1)
        }
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.translationZ = liftElevation.toFloat()
            onItemSelectedChanged()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.translationZ = 0f
        onItemLongClear()
    }
}
