/*
 * Shows one text button per entry of the mutable list, with the entry's name as its text, and
 * reports taps through the single callback set with setItemOnClickListener. The list is read
 * directly on every count and bind, so the caller must notify the adapter after changing it.
 */
package com.callaria.superclass.live.debug.signaling.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.live.R
import com.callaria.superclass.live.debug.signaling.DebugViewManager

class DebugListAdapter(context: Context, var list: MutableList<DebugViewManager.ItemDataInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mContext: Context = context
    /** 点击事件的回调 */
    lateinit var l: (view: View, position: Int) -> Unit

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates VHolder.
        val vHolder = holder as VHolder
        vHolder.textView?.text = list[position].name
        vHolder.textView?.setOnClickListener {
            // setItemOnClickListener must run before any row is tapped, since l is lateinit and
            // reading it unset throws; position is the one captured at bind time.
            l(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params without adding
        // it, as RecyclerView adds it itself.
        return VHolder(LayoutInflater.from(mContext).inflate(R.layout.view_debug_page_item, parent,false))
    }

    fun setItemOnClickListener(listener: (View, Int) -> Unit) {
        l = listener
    }

    class VHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView? = null

        init {
            textView = itemView.findViewById(R.id.tv_debug_btn)
        }
    }
}
