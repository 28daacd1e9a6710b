/*
 * Shows course filter items in a RecyclerView list and tracks which one is selected. Each bind
 * marks a row activated when both its iDisplayId and iSubId match the shared selectedItem. A click
 * on an inactive row updates that same selectedItem and passes it to onItemSelected.
 */
package com.valdenix.study2.homepage.courselist.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.homepage.courselist.filter.model.ICourseFilterItem
import com.valdenix.study2.homepage.courselist.filter.model.SelectedItem
import com.callaria.superclass.study.databinding.Study2LayoutItemCourseFilterBinding

class CourseFilterAdapter(private val onItemSelected: (SelectedItem) -> Unit) :
    ListAdapter<ICourseFilterItem, CourseFilterAdapter.FilterViewHolder>(CourseFilterItemCallback()) {

    /**
     * A single mutable instance that is updated in place, so the object handed to onItemSelected
     * is always this same reference.
     */
    private var selectedItem = SelectedItem()

    /**
     * This only changes the stored selection. Rows already on screen keep their activated state
     * until they are bound again.
     */
    fun updateSelectedItem(item: SelectedItem) {
        selectedItem.update(item.value, item.position)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = getItem(position)
        // Both ids must match. For example, an item with iDisplayId 3 and iSubId 1 is not selected
        // when the selection holds 3 and 2.
        val isSelected = (item.iDisplayId == selectedItem.value.iDisplayId) &&
                (item.iSubId == selectedItem.value.iSubId)
        holder.bind(item, isSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = Study2LayoutItemCourseFilterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FilterViewHolder(binding) { it, position ->
            selectedItem.update(it, position)
            onItemSelected(selectedItem)  // 通知选中项变化
        }
    }

    class FilterViewHolder(
        private val binding: Study2LayoutItemCourseFilterBinding,
        private val onItemSelected: (ICourseFilterItem, Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.tvFilterItem.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            val position = bindingAdapterPosition
            // A holder that is being removed or is not yet laid out reports NO_POSITION, so the
            // click is dropped instead of indexing currentList.
            if (position == RecyclerView.NO_POSITION) return
            // Tapping a row that is already activated does nothing, so a repeated tap does not
            // send the same selection again.
            if (!view.isActivated) {
                view.isActivated = true
                val adapter = bindingAdapter as CourseFilterAdapter
                onItemSelected.invoke(adapter.currentList[position], position)
            }
        }

        fun bind(itemData: ICourseFilterItem, isActivated: Boolean) {
            binding.tvFilterItem.text = itemData.iDisplayName
            binding.tvFilterItem.isActivated = isActivated
        }
    }

}
