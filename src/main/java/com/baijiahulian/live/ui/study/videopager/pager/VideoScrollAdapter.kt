/*
 * Pages a list of StudyItem views through a RecyclerView: page 0 shows the first item alone, and
 * every later page p shows items 2p-1 and 2p side by side. Binding asks each item to create and
 * bind its view, detaches that view from whatever parent held it, then adds it at full size to the
 * holder's FrameLayout, so the same item view moves between holders as pages are recycled.
 */
package com.baijiahulian.live.ui.study.videopager.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R

class VideoScrollAdapter(
        private var studyList: List<StudyItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var SELF_VIDEO_VIEW: Int = 0
    private val OTHER_VIDEO_VIEW: Int = 1

    /**
     * One self page plus one page per pair of the rest, e.g. 5 items give 3 pages (0 | 1,2 | 3,4),
     * and 4 items also give 3 (0 | 1,2 | 3 alone).
     */
    override fun getItemCount(): Int = (studyList.size / 2) + 1

    /**
     * Only the first page uses the single-view layout; all others use the two-slot layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            SELF_VIDEO_VIEW
        else
            OTHER_VIDEO_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == SELF_VIDEO_VIEW) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_study_video_scroll_self_video, parent, false)
            return SelfViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_study_video_scroll_other_video, parent, false)
            return OtherViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelfViewHolder -> {
                studyList[0].onCreateView()
                studyList[0].bindView()
                // An Android view can have only one parent, so it is detached before addView or
                // the add would throw.
                studyList[0].removeViewFromParent()
                holder.selfVideoView.apply {
                    addView(studyList[0].getStudyView(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                }
            }
            is OtherViewHolder -> {
                // A recycled holder may still hold views from another page, so both slots are
                // emptied first.
                holder.otherVideoViewLeft.removeAllViews()
                holder.otherVideoViewRight.removeAllViews()
                // Page 1 maps to items 1 and 2, page 2 to items 3 and 4.
                val leftIndex = position * 2 - 1
                if (leftIndex < studyList.size) {
                    studyList[leftIndex].onCreateView()
                    studyList[leftIndex].bindView()
                    studyList[leftIndex].removeViewFromParent()
                    holder.otherVideoViewLeft.apply {
                        addView(studyList[leftIndex].getStudyView(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                }
                val rightIndex = position * 2
                // With an even item count the last page has no right item, e.g. 4 items: page 2
                // gives rightIndex 4, so the right slot stays empty.
                if (rightIndex < studyList.size) {
                    studyList[rightIndex].onCreateView()
                    studyList[rightIndex].bindView()
                    studyList[rightIndex].removeViewFromParent()
                    holder.otherVideoViewRight.apply {
                        addView(studyList[rightIndex].getStudyView(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                }
            }
        }
    }

    class SelfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var selfVideoView: FrameLayout = itemView.findViewById(R.id.study_video_pager_view_self)
    }

    class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var otherVideoViewLeft: FrameLayout = itemView.findViewById(R.id.study_video_pager_view_other_left)
        var otherVideoViewRight: FrameLayout = itemView.findViewById(R.id.study_video_pager_view_other_right)
    }
}
