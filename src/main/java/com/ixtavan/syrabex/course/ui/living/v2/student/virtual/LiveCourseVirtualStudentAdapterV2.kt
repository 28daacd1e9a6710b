/*
 * Feeds a RecyclerView of virtual students, optionally preceded by one real-student row. When a
 * real-student view is bound, position 0 shows it and each later position maps to virtualUserList
 * at position minus one. Otherwise, positions map one to one. The speaker holder, data wrapper and
 * player manager set through the bind methods and field are handed to each virtual holder at bind
 * time.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.virtual

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.syrabex.course.data.VisualStudent
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemViewHolder
import com.ixtavan.syrabex.course.ui.living.v2.student.virtual.view.LiveCourseVirtualStudentItemViewHolderV2
import com.ixtavan.syrabex.course.ui.living.v2.student.virtual.view.LiveCourseVirtualStudentItemViewV2
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder

class LiveCourseVirtualStudentAdapterV2: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_VIRTUAL_STUDENT: Int = 1
    private var TYPE_REAL_STUDENT: Int = 0

    var virtualUserList: MutableList<VisualStudent> = mutableListOf()

    private var mSpeakerViewHolder: LiveCourseSpeakerPlatformViewHolder? = null

    private var realStudentItemView: LiveCourseRealStudentItemView? = null

    var dataWrapper: LiveCourseDataWrapper? = null

    private var playerManager: LivePlayerManager?=null

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be the real-student type, and only while a real-student view is
        // bound.
        return if (realStudentItemView != null && position == 0) {
            TYPE_REAL_STUDENT
        } else {
            TYPE_VIRTUAL_STUDENT
        }
    }

    fun bindSpeakerPlatformViewHolder(liveCourseSpeakerPlatformViewHolder: LiveCourseSpeakerPlatformViewHolder) {
        mSpeakerViewHolder = liveCourseSpeakerPlatformViewHolder
    }

    fun bindRealStudentItemView(realStudentItemView: LiveCourseRealStudentItemView?) {
        this.realStudentItemView = realStudentItemView
    }
    fun bindPlayerManager(playerManager: LivePlayerManager) {
        this.playerManager = playerManager
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_REAL_STUDENT) {
            // Every real-student holder wraps the same bound view instance, and the !! throws if
            // it is null here.
            return LiveCourseRealStudentItemViewHolder(realStudentItemView!!)
        } else if(viewType == TYPE_VIRTUAL_STUDENT){
            val view = LiveCourseVirtualStudentItemViewV2(parent.context)
            return LiveCourseVirtualStudentItemViewHolderV2(view)
        } else {
            val view = LiveCourseVirtualStudentItemViewV2(parent.context)
            return LiveCourseVirtualStudentItemViewHolderV2(view)
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the real student: 4 virtual students give 5 items with it and 4
        // without it.
        return if (realStudentItemView!= null) {  virtualUserList.size + 1 } else { virtualUserList.size }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is LiveCourseVirtualStudentItemViewHolderV2) {
            var pos = position
            // Steps past the real-student row to index into virtualUserList.
            if (realStudentItemView!= null) { pos = position - 1}
            val it = virtualUserList[pos]
            // newPos counts as if the real-student row always held slot 0. With the row, position
            // 3 gives pos 2 and newPos 3. Without it, position 2 gives pos 2 and newPos 3.
            var newPos: Int = position
            if (realStudentItemView == null) { newPos = position + 1}
            holder.bindData(it,mSpeakerViewHolder, pos, newPos, dataWrapper,playerManager)
        }
    }

}
