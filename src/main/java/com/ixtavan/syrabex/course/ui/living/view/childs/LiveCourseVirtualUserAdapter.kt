/*
 * Adapts virtualUserList into one LiveCourseVirtualUserItemView per VisualStudent and passes each
 * bound view the shared speaker platform holder. The holder is read at bind time, so
 * bindSpeakerPlatformViewHolder must run before binding. Views bound earlier keep a null holder
 * until they are rebound.
 */
package com.ixtavan.syrabex.course.ui.living.view.childs

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.syrabex.course.data.VisualStudent
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder

class LiveCourseVirtualUserAdapter : RecyclerView.Adapter<LiveCourseVirtualUserViewHolder>() {
    private var mSpeakerViewHolder: LiveCourseSpeakerPlatformViewHolder? = null
    var virtualUserList: MutableList<VisualStudent> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LiveCourseVirtualUserViewHolder {
        // Item views are built in code with no layout inflation, and viewType is ignored because
        // every row looks the same.
        return LiveCourseVirtualUserViewHolder(LiveCourseVirtualUserItemView(parent.context))
    }

    override fun getItemCount(): Int {
        return virtualUserList.size
    }

    override fun onBindViewHolder(holder: LiveCourseVirtualUserViewHolder, position: Int) {
        val data = virtualUserList[position]
        (holder.itemView as? LiveCourseVirtualUserItemView)?.bindData(data, mSpeakerViewHolder)
    }

    fun bindSpeakerPlatformViewHolder(liveCourseSpeakerPlatformViewHolder: LiveCourseSpeakerPlatformViewHolder) {
        this.mSpeakerViewHolder = liveCourseSpeakerPlatformViewHolder
    }
}
