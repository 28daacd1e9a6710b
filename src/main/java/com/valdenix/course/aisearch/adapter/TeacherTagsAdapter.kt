/*
 * Shows a list of plain text tags: one row for each string in the list given at construction, with
 * each row setting its string on the row's text view.
 */
package com.valdenix.course.aisearch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.databinding.TeacherTagsAdapterLayoutBinding

class TeacherTagsAdapter(
    private val context: Context,
    private val data: List<String>
) : RecyclerView.Adapter<TeacherTagsAdapter.TeacherTagsViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Rows are bound by position only, so duplicate strings each get their own row.
     */
    override fun onBindViewHolder(holder: TeacherTagsViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherTagsViewHolder {
        val binding = TeacherTagsAdapterLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeacherTagsViewHolder(binding)
    }

    class TeacherTagsViewHolder(private val binding: TeacherTagsAdapterLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(tag: String) {
            binding.tvTag.text = tag
        }

    }
}
