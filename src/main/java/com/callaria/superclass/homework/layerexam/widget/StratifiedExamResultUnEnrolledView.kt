/*
 * Shows recommended classes in a ConstraintLayout through one adapter created with the view. Each
 * constructor runs init, which inflates the layout into this view and wires the vertical
 * RecyclerView to that adapter. setData then shows either the list and its hint or the empty
 * container, depending on whether the list is empty, and hands the list to the adapter.
 */
package com.callaria.superclass.homework.layerexam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.layerexam.adapter.StratifiedExamResultAdapter
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResultUnEnrolledData

/**
 * The result card of a student not enrolled in a class: the classes recommended for the result, or the empty
 * state when there are none.
 */
class StratifiedExamResultUnEnrolledView : ConstraintLayout {

    /**
     * Kept for the view's whole life, so every setData call reaches the same adapter that init
     * gave the RecyclerView.
     */
    private val adapter = StratifiedExamResultAdapter()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.view_stratified_exam_result_unenrolled_view, this)
        findViewById<RecyclerView>(R.id.stratified_result_unenrolled_view_rv_recommend).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The qualified this is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@StratifiedExamResultUnEnrolledView.adapter
        }
    }

    /** Null data or an empty (or null) recommendation list shows the empty state. */
    fun setData(data: StratifiedExamResultUnEnrolledData?) {
        val list = data?.recommendClazzList
        val empty = list.isNullOrEmpty()
        findViewById<View>(R.id.stratified_result_unenrolled_view_recommend_empty_container).visibility =
            if (empty) View.VISIBLE else View.GONE
        findViewById<View>(R.id.stratified_result_unenrolled_view_rv_recommend).visibility =
            if (empty) View.GONE else View.VISIBLE
        findViewById<View>(R.id.stratified_result_unenrolled_view_tv_recommend_hint).visibility =
            if (empty) View.GONE else View.VISIBLE
        // A null list becomes an empty one, so the adapter is still given data when data is null.
        adapter.setData(list ?: emptyList())
    }
}
