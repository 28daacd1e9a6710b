/*
 * Splits a flat StudyItem list into pages of itemRow × itemColumns, one RecyclerView item per
 * page, and passes each page's slice to its StudyVideoGridView. The last bound holder and the last
 * attached holder decide when attaching rebinds a grid and when detaching tells it it left the
 * window.
 */
package com.baijiahulian.live.ui.study.videopager.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.study.videopager.grid.StudyVideoGridView

class VideoPagerAdapter(
    private val context: Context,
    private val studyList: List<StudyItem>
) :
    RecyclerView.Adapter<VideoPagerAdapter.VideoPagerHolder>() {

    var itemColumns = 2
    var itemRow = 2
    private var notifyHolder: VideoPagerHolder? = null
    private var attachHolder: VideoPagerHolder? = null
    private var listener: OnItemClickListener? = null

    fun onPageSelected(position: Int) {
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * With a 2×2 grid and 10 items, page 2 gets indices 8 and 9 and skips the rest, so the last
     * page may be short.
     */
    private fun getDataListByPage(page: Int): MutableList<StudyItem> {
        val dataList = mutableListOf<StudyItem>()
        for (i in 0 until itemColumns * itemRow) {
            if (page * itemRow * itemColumns + i >= studyList.size) {
                continue
            }
            dataList.add(studyList[page * itemRow * itemColumns + i])
        }
        return dataList
    }

    /**
     * This rounds the page count up: 10 items at 4 per page gives 3 pages, and an empty list gives
     * 0.
     */
    override fun getItemCount(): Int {
        return if (studyList.size % (itemColumns * itemRow) == 0) {
            studyList.size / (itemColumns * itemRow)
        } else {
            studyList.size / (itemColumns * itemRow) + 1
        }
    }

    override fun onBindViewHolder(holder: VideoPagerHolder, position: Int) {
        // Records the last bound holder so onViewAttachedToWindow does not bind it a second time.
        notifyHolder = holder
        holder.itemGridView.bindView(itemRow, itemColumns, getDataListByPage(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoPagerHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_study_video_pager_item, parent, false)
        return VideoPagerHolder(view)
    }

    override fun onViewAttachedToWindow(holder: VideoPagerHolder) {
        super.onViewAttachedToWindow(holder)
        attachHolder = holder
        // A holder that reattaches without a fresh bind is rebound from its current position.
        if (notifyHolder != holder) {
            holder.itemGridView.bindView(
                itemRow,
                itemColumns,
                getDataListByPage(holder.position)
            )
        }
    }


    override fun onViewDetachedFromWindow(holder: VideoPagerHolder) {
        super.onViewDetachedFromWindow(holder)
        // The grid gets DETACH only when this holder is not the one most recently attached.
        if (holder != attachHolder) {
            holder.itemGridView.handleChildState(StudyVideoGridView.State.DETACH)
        }
    }

    inner class VideoPagerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemGridView: StudyVideoGridView

        init {
            itemGridView = view.findViewById(R.id.video_pager_item_grid_view)
            itemGridView.col = itemColumns
            itemGridView.row = itemRow
            // Taps report no position, and nothing happens if no listener is set.
            itemGridView.setOnClickListener {
                listener?.onItemClick()
            }
        }
    }


    interface OnItemClickListener {
        fun onItemClick()
    }
}
