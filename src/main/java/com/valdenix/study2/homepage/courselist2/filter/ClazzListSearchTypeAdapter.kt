/*
 * Lists search type options as rows, shows each option's description, and marks a row activated
 * when its option is selected. Tapping a row passes that option to the callback given to the
 * constructor. Changes between submitted lists are computed with ClazzListSearchTypeDiffCallback.
 */
package com.valdenix.study2.homepage.courselist2.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.study.databinding.LayoutClazzListSearchDialogItemBinding

class ClazzListSearchTypeAdapter(
    private val onItemClick: (ClazzListSearchTypeUiState) -> Unit,
) : ListAdapter<ClazzListSearchTypeUiState, RecyclerView.ViewHolder>(
    ClazzListSearchTypeDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolder(
            LayoutClazzListSearchDialogItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            onItemClick
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val listUiState = getItem(position)
        // Only ItemHolder is ever created, so this cast holds for every holder.
        val holder = holder as ItemHolder
        holder.bind(listUiState)
    }


    class ItemHolder(
        private val binding: LayoutClazzListSearchDialogItemBinding,
        private val onItemClick: (ClazzListSearchTypeUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is attached once per holder, not on each bind, so recycled holders
            // never stack listeners; the tapped item is looked up at click time.
            binding.root.setOnClickListener { view -> handleItemClick(this, view) }
        }

        fun bind(
            uiState: ClazzListSearchTypeUiState,
        ) {
            binding.title.text = uiState.searchDesc
            binding.title.isActivated = uiState.isSelected
        }

        companion object {
            private fun handleItemClick(
                vh: ItemHolder,
                view: View,
            ) {
                // This position is negative (NO_POSITION) when the holder no longer maps to an
                // item, for example while it is being removed, so such taps are dropped.
                val adapterPosition = vh.bindingAdapterPosition
                if (adapterPosition >= 0) {
                    val adapter = vh.bindingAdapter as ClazzListSearchTypeAdapter
                    val uiState = adapter.currentList[adapterPosition]
                    vh.onItemClick(uiState)
                }
            }
        }
    }


}
