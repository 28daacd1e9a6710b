/*
 * Compares strings by value for a list diff, so equal strings count as the same item with
 * unchanged content.
 */
package com.valdenix.ui.adapter

import androidx.recyclerview.widget.DiffUtil

internal class StringDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
        areContentsTheSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
        oldItem == newItem
}
