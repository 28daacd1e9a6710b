package com.valdenix.study2.homepage.courselist2.filter

import androidx.recyclerview.widget.DiffUtil

internal class ClazzListSearchTypeDiffCallback : DiffUtil.ItemCallback<ClazzListSearchTypeUiState>() {

    override fun areContentsTheSame(oldItem: ClazzListSearchTypeUiState, newItem: ClazzListSearchTypeUiState): Boolean {
        return oldItem.searchCode == newItem.searchCode
                && oldItem.searchDesc == newItem.searchDesc
                && oldItem.isSelected == newItem.isSelected
    }

    /**
     * Identity is the search code. Toggling isSelected therefore makes DiffUtil treat
     * the row as changed and update it in place.
     */
    override fun areItemsTheSame(oldItem: ClazzListSearchTypeUiState, newItem: ClazzListSearchTypeUiState): Boolean {
        return oldItem.searchCode == newItem.searchCode
    }

}
