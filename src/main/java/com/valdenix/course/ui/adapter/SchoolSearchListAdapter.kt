/*
 * Backs a ListView-style widget with an in-memory list of School entries. setData replaces that
 * list, appendData extends it, and clear empties it. Each of these notifies the widget whenever
 * the list actually changes.
 */
package com.valdenix.course.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.valdenix.course.data.School
import com.valdenix.course.ui.view.SchoolSearchItemView

class SchoolSearchListAdapter(private val context: Context) : BaseAdapter() {
    private val schools = mutableListOf<School>()

    fun appendData(list:List<School>){
        this.schools.addAll(list)
        notifyDataSetChanged()
    }

    fun clear(){
        // When the list is already empty, no refresh is triggered.
        if(schools.isNotEmpty()){
            schools.clear()
            notifyDataSetChanged()
        }
    }
    override fun getCount(): Int {
        return schools.size
    }

    override fun getItem(position: Int): School {
        return schools[position]
    }

    override fun getItemId(position: Int): Long {
        // IDs are the positions themselves, so an item's ID shifts whenever the list is replaced.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused by casting it. This relies on this adapter producing only
        // SchoolSearchItemView rows.
        val view = if (convertView != null) {
            convertView as SchoolSearchItemView
        } else {
            SchoolSearchItemView(context)
        }
        view.bind(getItem(position))
        return view
    }

    fun setData(list: List<School>) {
        // Clears before adding, so passing the same list twice does not duplicate entries.
        schools.clear()
        schools.addAll(list)
        notifyDataSetChanged()
    }


}
