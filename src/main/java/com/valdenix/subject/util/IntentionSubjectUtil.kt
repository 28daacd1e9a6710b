/*
 * Sets up a RecyclerView as a grid of subjects with a spacing decoration and an adapter. It keeps
 * a single selection by storing the last clicked item view on the adapter.
 */
package com.valdenix.subject.util

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.subject.adapter.IntentionSubjectAdapter
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.ui.itemdecoration.IntentionSubjectItemDecoration
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class IntentionSubjectUtil {

  companion object {

    private const val defaultColumn = 2

    /**
     * The same column count feeds both the layout manager and the decoration, so the spacing
     * matches the grid.
     */
    fun initRecycler(
      context: Context,
      v: RecyclerView,
      data: List<Subject> = emptyList(),
      column: Int = defaultColumn,
      callback: ((Subject) -> Unit)? = null
    ) {
      v.layoutManager = GridLayoutManager(context, column)
      v.addItemDecoration(IntentionSubjectItemDecoration(column))
      val adapter = IntentionSubjectAdapter()
      adapter.setAllData(data)
      adapter.setOnItemClickListener { t: Subject, pos: Int, h: BaseViewHolder<Subject> ->
        run {
          onItemSelected(adapter,callback,t,pos,h)
        }
      }
      v.adapter = adapter
    }

    private fun onItemSelected(
      adapter: IntentionSubjectAdapter,
      callback: ((Subject) -> Unit)?,
      t: Subject,
      pos: Int,
      h: BaseViewHolder<Subject>
    ) {
      // The clicked view is highlighted only when the adapter allows selection, but it is still
      // stored as selectView and the callback still fires.
      if (adapter.canSelect){
        h.itemView.isSelected = true
      }
      // The previous view is cleared only when it differs, so clicking the same item again does
      // not unselect it.
      if (adapter.selectView != h.itemView){
        adapter.selectView?.isSelected = false
      }
      adapter.selectView = h.itemView
      callback?.invoke(t)
    }
  }
}
