/*
 * Lists gradeList in a RecyclerView, one row per entry, null entries included. Each bind sets the
 * row's grade name and a click listener. The listener passes the tapped view and the holder's
 * current position to whatever listener setOnItemClickListener last set; with none set, taps do
 * nothing.
 */
package com.callaria.superclass.homework.listenvoicecorner.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.bean.GradeData

/**
 * 年级筛选弹框的列表适配器: one row a grade name; a tap reports the row's position.
 */
class RvGradeFilterAdapter(private val gradeList: List<GradeData?>) :
    RecyclerView.Adapter<RvGradeFilterAdapter.GradeViewHolder>() {

    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder =
        GradeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_grade_list_item_view, parent, false))

    override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
        // A null entry or grade name shows an empty row instead of being skipped, so row positions
        // still match gradeList indices.
        holder.tvGradeName.text = gradeList[position]?.gradeName ?: ""
        // adapterPosition is read at click time rather than captured from position, so the
        // reported position follows later moves; during a removal it can be
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(it, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = gradeList.size

    class GradeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvGradeName: TextView = view.findViewById(R.id.dialog_grade_list_item_tv_grade_name)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
