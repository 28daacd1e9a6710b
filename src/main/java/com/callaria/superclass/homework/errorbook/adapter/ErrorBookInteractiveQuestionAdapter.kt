/*
 * Renders one lesson's questions as numbered circles in a grid. A circle is red with white text
 * when the question's isChecked is set, and white with dark text otherwise. Each holder works out
 * its circle size once, from the screen width and SPAN_COUNT, and applies it on every bind. Clicks
 * go to the dialog's listener with the lesson index given at construction and the holder's adapter
 * position, so the owner can find the question first by lesson and then by position.
 */
package com.callaria.superclass.homework.errorbook.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.camera.util.ScreenUtils
import com.callaria.superclass.homework.errorbook.adapter.ErrorBookInteractiveLessonAdapter.Companion.SPAN_COUNT
import com.callaria.superclass.homework.errorbook.bean.ErrorBookInteractiveListItemData
import com.callaria.superclass.homework.errorbook.ui.ErrorBookInteractiveQuestionListDialog
import com.callaria.superclass.ui.utils.DisplayUtils

class ErrorBookInteractiveQuestionAdapter(
    private var context: Context?,
    private var dataList: ArrayList<ErrorBookInteractiveListItemData>?,
    private var lessonIndex: Int
) : RecyclerView.Adapter<ErrorBookInteractiveQuestionAdapter.ViewHolder>() {

    private var itemClickListener: ErrorBookInteractiveQuestionListDialog.ItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: ErrorBookInteractiveQuestionListDialog.ItemClickListener) {
        itemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.get(position)?.let { data ->

            holder.tvQuestionIndex.text = data.questionIndex?.toString()

            // Text colour is set only when context is non-null, but the background is set either
            // way.
            if (data.isChecked) {
                context?.let {
                    holder.tvQuestionIndex.setTextColor(ContextCompat.getColor(it, R.color.white))
                }
                holder.tvQuestionIndex.setBackgroundResource(R.drawable.bg_error_book_interactive_circle_red_item)
            } else {
                context?.let {
                    holder.tvQuestionIndex.setTextColor(ContextCompat.getColor(it, R.color.color_333F4F))
                }
                holder.tvQuestionIndex.setBackgroundResource(R.drawable.bg_error_book_interactive_circle_white_item)
            }

            // A size of 0 means none was computed, so the layout's own dimensions are kept.
            if (holder.size != 0) {
                val layoutParams = holder.tvQuestionIndex.layoutParams
                layoutParams.height = holder.size
                layoutParams.width = holder.size
                holder.tvQuestionIndex.layoutParams = layoutParams
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.error_book_interactive_question_item, parent, false)
        val holder = ViewHolder(view)

        // Handlers are attached only if a listener is already set when the holder is created. A
        // listener set later never reaches existing holders.
        itemClickListener?.let {
            holder.tvQuestionIndex.setOnClickListener { view ->
                it.onClickItem(lessonIndex, holder.adapterPosition) }
        }

        // Side = (screen width − 136dp − 30dp × 7) / 8 in integer pixels. For example, on a 1080px
        // screen at 2px per dp: (1080 − 272 − 420) / 8 = 388 / 8 = 48px.
        holder.size = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context,136) - (DisplayUtils.dpToPx(context,30)) * (SPAN_COUNT - 1)) / SPAN_COUNT

        return holder
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestionIndex: TextView = itemView.findViewById(R.id.tvQuestionIndex)
        /**
         * Circle side in pixels, computed once per holder in onCreateViewHolder.
         */
        var size: Int = 0
    }
}
