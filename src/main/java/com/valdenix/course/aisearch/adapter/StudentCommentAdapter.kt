/*
 * Shows a fixed list of student comment rows, each with a label and a count, and forwards any row
 * click to a single optional callback. The list is taken once at construction, and its size sets
 * the row count.
 */
package com.valdenix.course.aisearch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.api.model.StudentCommentItemModel
import com.valdenix.course.databinding.StudentCommentAdapterLayoutBinding

class StudentCommentAdapter(
    private val context: Context,
    private val data: List<StudentCommentItemModel>,
    private val onItemClickCallback: (() -> Unit)? = null
) : RecyclerView.Adapter<StudentCommentAdapter.StudentCommentViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: StudentCommentViewHolder, position: Int) {
        holder.bind(data[position])
        // Reattached on every bind; the callback gets no position or item, so all rows trigger the
        // same action, and a null callback makes clicks do nothing.
        holder.itemView.setOnClickListener {
            onItemClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentCommentViewHolder {
        val binding = StudentCommentAdapterLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StudentCommentViewHolder(binding)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onItemClick(view: View) {
        onItemClickCallback?.invoke()
    }

    class StudentCommentViewHolder(private val binding: StudentCommentAdapterLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(studentCommentItemModel: StudentCommentItemModel) {
            binding.commentContent.text = studentCommentItemModel.label
            binding.commentCount.text = studentCommentItemModel.count
        }

    }
}
