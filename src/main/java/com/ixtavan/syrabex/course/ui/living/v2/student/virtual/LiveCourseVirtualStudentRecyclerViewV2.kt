package com.ixtavan.syrabex.course.ui.living.v2.student.virtual

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.syrabex.course.data.VisualStudent
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.ILiveCourseVirtualStudents
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import com.ixtavan.syrabex.course.ui.living.v2.student.virtual.view.LiveCourseVirtualStudentItemViewHolderV2
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder

/**
 * 虚拟学生列表 (live course v2): the real student's own item first (once bound), then the virtual
 * students of the current session. The looper posts the heartbeat that each virtual student item
 * listens to while the list is resumed.
 */
class LiveCourseVirtualStudentRecyclerViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), ILiveCourseVirtualStudents {

    private val mAdapter = LiveCourseVirtualStudentAdapterV2()
    private var mLooper: LiveCourseVirtualStudentRecyclerViewLooperV2? = null
    private var mRealStudentItemView: LiveCourseRealStudentItemView? = null
    private var mResumed = false

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = mAdapter
    }

    override fun update(mutableList: List<VisualStudent>, dataWrapper: LiveCourseDataWrapper?) {
        mAdapter.virtualUserList = mutableList.toMutableList()
        if (dataWrapper != null) {
            mAdapter.dataWrapper = dataWrapper
        }
        mAdapter.notifyDataSetChanged()
        if (mResumed) {
            // Items made after resume register for the heartbeat once they are laid out.
            post { forEachVirtualHolder { it.onResume() } }
        }
    }

    override fun showMic() {
        mRealStudentItemView?.showMic()
    }

    override fun closeMic() {
        mRealStudentItemView?.closeMic()
    }

    override fun onResume() {
        mResumed = true
        mLooper?.start()
        forEachVirtualHolder { it.onResume() }
    }

    override fun onPause() {
        mResumed = false
        mLooper?.pause()
        forEachVirtualHolder { it.onPause() }
    }

    override fun startLooper(mLifecycleScope: LifecycleCoroutineScope, mLivePlayerManager: LivePlayerManager) {
        val looper = mLooper ?: LiveCourseVirtualStudentRecyclerViewLooperV2(mLifecycleScope, mLivePlayerManager)
        mLooper = looper
        looper.start()
    }

    override fun bindSpeakerPlatformViewHolder(liveCourseSpeakerPlatformViewHolder: LiveCourseSpeakerPlatformViewHolder) {
        mAdapter.bindSpeakerPlatformViewHolder(liveCourseSpeakerPlatformViewHolder)
    }

    override fun bindPlayerManager(playerManager: LivePlayerManager) {
        mAdapter.bindPlayerManager(playerManager)
    }

    override fun bindRealStudentItemView(realStudentItemView: LiveCourseRealStudentItemView?) {
        mRealStudentItemView = realStudentItemView
        mAdapter.bindRealStudentItemView(realStudentItemView)
        mAdapter.notifyDataSetChanged()
    }

    override fun updateVirtualUser(dataWrapper: LiveCourseDataWrapper, isPrepared: Boolean, lifecycleScope: LifecycleCoroutineScope) {
        // The current session's students, whether or not its video is prepared yet.
        update(dataWrapper.currentSession?.sessionBody?.visualStudents ?: emptyList(), dataWrapper)
    }

    private fun forEachVirtualHolder(action: (LiveCourseVirtualStudentItemViewHolderV2) -> Unit) {
        for (i in 0 until childCount) {
            val holder = getChildViewHolder(getChildAt(i))
            if (holder is LiveCourseVirtualStudentItemViewHolderV2) {
                action(holder)
            }
        }
    }
}
