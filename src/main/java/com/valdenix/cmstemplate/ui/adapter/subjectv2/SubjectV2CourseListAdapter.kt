/*
 * Supplies course cards to a RecyclerView and turns card taps into analytics plus navigation to a
 * course detail page. submitList replaces the courses and the shared tracking parameters. Each
 * bind gives the holder a copy of those parameters carrying its list order. The click listener
 * reports that copy as either an ad click or a course-card click, then asks the enroll service to
 * open the detail page; the service is looked up through ARouter on first use.
 */
package com.valdenix.cmstemplate.ui.adapter.subjectv2

import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.statistic.SubjectV2PageTrackCommonParams
import com.valdenix.cmstemplate.statistic.trackSubjectV2AdClick
import com.valdenix.cmstemplate.statistic.trackSubjectV2CourseCardClick
import com.valdenix.cmstemplate.ui.view.subjectv2.SubjectV2CourseCardBaseView
import com.valdenix.cmstemplate.ui.view.subjectv2.SubjectV2CourseCardNewView
import com.valdenix.cmstemplate.ui.view.subjectv2.SubjectV2CourseCardView
import com.valdenix.cmstemplate.util.CourseCardRockManager
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.ktx.R

class SubjectV2CourseListAdapter(private val context: Context) :
    RecyclerView.Adapter<SubjectV2CourseListAdapter.SubjectV2CourseCardViewHolder>() {
    private var trackParams: SubjectV2PageTrackCommonParams = SubjectV2PageTrackCommonParams()
    private var courses: List<Course> = emptyList()

    /**
     * Looked up on the first tap, without locking. If the route resolves to something that is not
     * an ICourseEnrollService, this stays null, and taps still track but do not navigate.
     */
    private val enrollService: ICourseEnrollService? by lazy(LazyThreadSafetyMode.NONE) {
        ARouter.getInstance().build("/course/enroll")
            .navigation(context) as? ICourseEnrollService
    }

    override fun getItemCount(): Int = courses.size

    fun submitList(courses: List<Course>, trackParams: SubjectV2PageTrackCommonParams) {
        this.courses = courses
        this.trackParams = trackParams
    }

    override fun onBindViewHolder(holder: SubjectV2CourseCardViewHolder, position: Int) {
        // The order is 1-based: position 0 is reported as listOrder 1.
        val trackParams = trackParams.copy(listOrder = position + 1)
        holder.bind(courses[position], trackParams, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectV2CourseCardViewHolder {
        // viewType is ignored and the card class is fixed when the holder is created, so a change
        // to rockEnable reaches only holders created afterwards.
        val isRock = isRockEnabled()
        val itemView = if (isRock) {
            SubjectV2CourseCardNewView(parent.context)
        } else {
            SubjectV2CourseCardView(parent.context)
        }
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return SubjectV2CourseCardViewHolder(itemView)
    }

    private fun isRockEnabled(): Boolean {
        return CourseCardRockManager.rockEnable
    }

    inner class SubjectV2CourseCardViewHolder(private val courseCard: SubjectV2CourseCardBaseView) :
        RecyclerView.ViewHolder(courseCard) {
        fun bind(course: Course, trackParams: SubjectV2PageTrackCommonParams, position: Int) {
            courseCard.bind(course, trackParams, position)
            // The listener is replaced on every bind so it captures this position's course and
            // tracking copy, not those of the row the recycled view showed before.
            courseCard.setOnClickListener { view ->
                // ignore repeated clicks within 600 ms
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                // For example, with the last handled tap at 10,000 ms, a tap at 10,500 gives 500
                // and is ignored, while one at 10,700 gives 700 and is handled. A missing tag
                // counts as 0.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // A non-empty adId marks an ad slot; navigation to the detail page follows in
                    // both branches.
                    if (course.adData.adId.isNotEmpty()) {
                        trackSubjectV2AdClick(
                            trackParams.channelId,
                            course.adData.adsenseId,
                            course.adData.adId,
                            course.adData.adName,
                            trackParams.listOrder.toString(),
                            trackParams.pageId,
                            trackParams.page,
                            course.actionSource.detail,
                            trackParams.labelName
                        )
                    } else {
                        trackSubjectV2CourseCardClick(
                            trackParams.channelId,
                            trackParams.module,
                            trackParams.pageId,
                            trackParams.page,
                            course.clazzId,
                            course.courseType.toString(),
                            trackParams.listOrder.toString(),
                            course.actionSource.detail,
                            trackParams.labelName
                        )
                    }
                    enrollService?.courseCardToDetailPage(
                        course,
                        trackParams.source,
                        "",
                        "",
                        context
                    )
                    // The time is stamped only after a handled tap, so ignored taps do not extend
                    // the window. The tag stays with the recycled view across rebinds to other
                    // courses.
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

}
