/*
 * Shows one row per lesson, made of a lesson name and a nested grid of question circles backed by
 * ErrorBookInteractiveQuestionAdapter. A click listener from the question-list dialog is stored
 * here and handed to each nested adapter when a row is bound. For question clicks to be wired,
 * setOnItemClickListener must therefore be called before rows are bound. Touches that reach a
 * nested grid's RecyclerView itself go through a shared gesture detector, and each single tap it
 * sees is reported as onClickEmptySpace.
 */
package com.callaria.superclass.homework.errorbook.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.errorbook.bean.ErrorBookInteractiveLessonItemData
import com.callaria.superclass.homework.errorbook.ui.ErrorBookInteractiveQuestionListDialog

class ErrorBookInteractiveLessonAdapter(
    private var context: Context?,
    private var dataList: ArrayList<ErrorBookInteractiveLessonItemData>?
) : RecyclerView.Adapter<ErrorBookInteractiveLessonAdapter.ViewHolder>() {

    companion object {
        /**
         * Number of question columns per grid; the question adapter also uses it to work out each
         * circle's width.
         */
        const val SPAN_COUNT = 8
    }

    private var itemClickListener: ErrorBookInteractiveQuestionListDialog.ItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: ErrorBookInteractiveQuestionListDialog.ItemClickListener) {
        itemClickListener = onItemClickListener
    }

    /**
     * One detector is shared by every row, and a tap on any grid calls the same listener.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            itemClickListener?.onClickEmptySpace()
            return super.onSingleTapUp(e)
        }
    })


    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.get(position)?.let { data ->
            holder.tvLessonName.text = data.lessonName

            // A new layout manager and nested adapter are built on every bind, so a recycled row
            // never keeps the previous lesson's questions. The row's position becomes the lesson
            // index that the nested adapter reports on clicks.
            val layoutManager: GridLayoutManager = GridLayoutManager(this.context, SPAN_COUNT)
            holder.rvQuestion.layoutManager = layoutManager
            holder.adapter = ErrorBookInteractiveQuestionAdapter(this.context, data.questionDataList, position)
            holder.rvQuestion.adapter = holder.adapter

            // The nested adapter attaches click handlers only in onCreateViewHolder. The listener
            // is set here right after the adapter is attached, before the grid lays out and
            // creates its holders.
            itemClickListener?.let {
                holder.adapter?.setOnItemClickListener(it)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.error_book_interactive_lesson_item, parent, false)
        val holder = ViewHolder(view)

        holder.rvQuestion.setOnTouchListener { v, event ->
            // 判断是否点击在了RecyclerView的空白区域
            if (v is RecyclerView) {
                // The detector's return value decides whether the RecyclerView's own touch
                // handling is skipped for this event.
                gestureDetector.onTouchEvent(event)
            } else {
                false
            }
        }

        return holder
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLessonName: TextView = itemView.findViewById(R.id.tvLessonName)
        val rvQuestion: RecyclerView = itemView.findViewById(R.id.rvQuestion)
        /**
         * Kept on the holder so the listener can be set on the same adapter instance that was just
         * attached.
         */
        var adapter: ErrorBookInteractiveQuestionAdapter? = null
    }
}
