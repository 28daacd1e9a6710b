/*
 * Grid layout manager that refuses vertical scrolling, so the grid never scrolls vertically
 * itself.
 */
package com.valdenix.course.ui.view

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class TeacherHallLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
