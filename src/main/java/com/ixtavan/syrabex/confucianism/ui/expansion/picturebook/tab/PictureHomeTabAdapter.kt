/*
 * Feeds a list of ExpansionItemCardDto entries into a RecyclerView, one tab row each, and tracks
 * which row is selected. setData replaces the whole list and redraws. Each bind gives the holder
 * its entry and whether its position equals selectPosition. A tap stores that row's position as
 * selected, forwards it to the registered ItemClick, then redraws every row so the old highlight
 * clears and the new one shows.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.tab

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.PictureHomeLayout
import com.growingio.android.sdk.autoburry.VdsAgent

class PictureHomeTabAdapter(private val mContext: Context) :
    RecyclerView.Adapter<PictureHomeTabViewHolder>() {

    private val dataList: MutableList<ExpansionItemCardDto> = mutableListOf()

    private var selectPosition = 0

    private var mOnItemClick: PictureHomeLayout.ItemClick? = null

    fun setOnItemClick(onItemClick: PictureHomeLayout.ItemClick) {
        mOnItemClick = onItemClick
    }

    fun setData(list: MutableList<ExpansionItemCardDto>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only stores the index; rows show it when they are next bound, because no notify call is made
     * here.
     */
    fun setPosition(position: Int) {
        selectPosition = position
    }

    override fun getItemViewType(position: Int) = super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHomeTabViewHolder {
        return PictureHomeTabViewHolder(mContext)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: PictureHomeTabViewHolder, pos: Int) {
        holder.bindData(
            dataList[pos % dataList.size], selectPosition == pos
        )
        // The listener captures pos at bind time, so a tap reports the position the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(object : ItemClickListener(pos) {
            override fun onItemClick(position: Int, v: View) {
                selectPosition = position
                mOnItemClick?.onItemClick(position, v)
                notifyDataSetChanged()
            }
        })
    }

    abstract class ItemClickListener(val position: Int) : View.OnClickListener,
        PictureHomeLayout.ItemClick {
        override fun onClick(v: View) {
            VdsAgent.onClick(this, v)
            onItemClick(position, v)
        }
    }
}
