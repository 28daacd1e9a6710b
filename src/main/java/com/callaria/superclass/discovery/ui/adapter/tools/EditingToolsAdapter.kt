/*
 * Lists the photo-editing tools from a fixed in-memory list that is built in init and currently
 * holds a single text tool. Each row is inflated from a layout and shows the tool's name and icon.
 * A tap passes that row's ToolType to the listener given to the constructor.
 */
package com.callaria.superclass.discovery.ui.adapter.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrelin.photoediting.tools.ToolType
import com.callaria.superclass.discovery.R

class EditingToolsAdapter(private val itemSelectedListener: OnItemSelected) :
    RecyclerView.Adapter<EditingToolsAdapter.ViewHolder>() {
    /**
     * This list is filled only in init and is not changed anywhere else here, so getItemCount
     * stays fixed.
     */
    private val toolModels: MutableList<ToolModel> = mutableListOf<ToolModel>()

    init {
        toolModels.add(ToolModel("文字", R.drawable.ic_text, ToolType.TEXT))
    }

    interface OnItemSelected {
        fun onToolSelected(toolType: ToolType)
    }

    inner class ToolModel(val mToolName: String, val mToolIcon: Int, val mToolType: ToolType)

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val txtTool: TextView = itemView.findViewById(R.id.txt_tool)
        val imgToolIcon: ImageView = itemView.findViewById(R.id.imgToolIcon)

        init {
            itemView.setOnClickListener {
                // layoutPosition is read at tap time, so the tool reported is the one this reused
                // holder currently shows.
                itemSelectedListener.onToolSelected(toolModels[layoutPosition].mToolType)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val rowView = inflater.inflate(R.layout.view_editing_tools_layout, parent, false)
        return ViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: ToolModel = toolModels[position]
        holder.txtTool.text = item.mToolName
        holder.imgToolIcon.setImageResource(item.mToolIcon)
    }

    override fun getItemCount(): Int {
        return toolModels.size
    }
}
