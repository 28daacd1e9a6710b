/*
 * Shows one home-page section of recommended courses as a titled header over a list of course
 * cards. bind takes a HomeModuleInfo and sets the header title. It also stores the module's detail
 * string, hooks a click on the container to the module's jump URL, and hands the course list to
 * the inner adapter. A container tap builds a subject-specific URL and opens it through the
 * ARouter web provider, then logs an event. A card tap opens the course detail page using the
 * detail string saved by the latest bind, so bind must run before those clicks mean anything.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.RecommendCourseSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.eventGoodCourseSelectMore
import com.valdenix.course.util.SelectedStageManager
import com.valdenix.course.util.courseCardToDetailPage
import com.valdenix.coursedata.api.model.Course
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.ui.toast.ToastManager

class RecommendCourseSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val subjectId: Int,
    val title: String = ""
) : LinearLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance; each setData call
         * overwrites it with that adapter's course count.
         */
        private var size = 0

        fun getSize(): Int = size

        fun setSize(size: Int) {
            RecommendCourseSectionView.size = size
        }
    }

    private var moduleInfo: HomeModuleInfo? = null
    private var courseType: RequestCourseType = RequestCourseType.COURSE_TYPE_GOOD_COURSE

    val binding: RecommendCourseSectionLayoutBinding

    private val systemAdapter: RecommendCourseAdapter by lazy { RecommendCourseAdapter(context) }

    private var detail = ""
    private var signup = ""

    init {
        binding = RecommendCourseSectionLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.recyclerview.apply {
            // Vertical scrolling is switched off, so dragging over the list does not scroll it.
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // The layout params exist here because the binding was inflated with this view as
            // parent and attached.
            layoutParams.width = LayoutParams.MATCH_PARENT
            adapter = systemAdapter
        }
    }

    /**
     * Each call sets a new listener on the container, replacing the one from an earlier bind.
     */
    private fun bindJumpClick(jumpURL: String) {
        binding.llContainer.setOnClickListener {
            openCourseUrl(jumpURL, this, it)
        }
    }

    private fun openCourseUrl(jumpURL: String, sectionView: RecommendCourseSectionView, view: View) {
        var url = jumpURL
        // A blank URL skips the suffix and falls through to the toast branch below.
        if (url.isNotBlank()) {
            url += if (url.endsWith("/")) "" else "/"
            // This local subjectId shadows the constructor property; the event below still logs
            // the constructor value. On the K12 home page, a page subject of "-1" falls back to
            // SelectedStageManager's current subject.
            val subjectId = if (IAppContext.get().isK12HomePage()) {
                if (SubjectInterestedManager.getPageCurSubjectId() == "-1") {
                    SelectedStageManager.getCurrentSubjectId()
                } else SubjectInterestedManager.getPageCurSubjectId()
            } else {
                SubjectInterestedManager.getPageCurSubjectId()
            }
            url += "${subjectId}/${3}"
        }

        MyLogger.d("RecommendCourseSectionView url = $url")

        (ARouter.getInstance().build("/hybrid/hybrid_service")
            .navigation(sectionView.context) as IHybridService?)?.prefetchSSR(listOf(url))
        if (url.isNotBlank()) {
            val webService = ARouter.getInstance().build("/web/provider")
                .navigation(sectionView.context) as WebService
            val hybridService = ARouter.getInstance().build("/hybrid/hybrid_service")
                .navigation(sectionView.context) as IHybridService?
            val controlParams = WebService.ControlParams("", true)
            // The cache strategy is "1" only when the hybrid service exists and reports
            // useNoahPrefetch as true; otherwise it is empty.
            controlParams.cacheStrategy = if (hybridService?.useNoahPrefetch() == true) "1" else ""
            webService.openWeb(
                sectionView.context,
                url,
                controlParams,
                null
            )
            eventGoodCourseSelectMore(sectionView.subjectId.toString(), sectionView.courseType, url)
        } else {
            ToastManager.getInstance().showToastCenter(sectionView.context, "未配置跳转链接")
        }
    }

    /**
     * isAppend and hasMore are not read; every call replaces the stored detail, the click target,
     * the title and the whole course list.
     */
    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.moduleInfo = moduleInfo

        detail = moduleInfo.source.detail
        signup = moduleInfo.source.signup

        bindJumpClick(moduleInfo.moduleConfig.jumpUrl)
        // A blank configured title falls back to the fixed default text.
        binding.courseTitle.text = moduleInfo.moduleConfig.title.ifBlank {
            "好课精选"
        }
        systemAdapter.setData(moduleInfo.moduleData.courseList)
    }

    override fun initView(subjectId: Int, moduleCode: String) {

    }

    inner class RecommendCourseAdapter(private val context: Context) :
        RecyclerView.Adapter<CourseCardViewHolder>() {
        private var courses = mutableListOf<Course>()

        override fun getItemCount(): Int {
            return courses.size
        }

        /**
         * Copies the given list into the adapter's own list, so later changes to the caller's list
         * do not reach it. An empty list leaves zero cards and sets the shared size to 0.
         */
        fun setData(courses: List<Course>) {
            this.courses.clear()
            this.courses.addAll(courses.toMutableList())
            setSize(this.courses.size)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: CourseCardViewHolder, position: Int) {
            holder.apply {
                bind(courses[position], position)
            }
        }

        /**
         * viewType is ignored; every holder gets a full-width, wrap-height GoodCourseItemView
         * styled by executeCardStyle.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseCardViewHolder {
            return CourseCardViewHolder(
                GoodCourseItemView(
                    context,
                    null,
                    0,
                    "6079311461115904",
                    subjectId
                ).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this.executeCardStyle()
                })
        }
    }

    inner class CourseCardViewHolder(private val courseView: GoodCourseItemView) :
        RecyclerView.ViewHolder(courseView) {

        fun getView() = courseView

        /**
         * A null course returns early and leaves the view with its previous content and listener.
         * Otherwise the listener is set again on every bind, so a recycled card opens the course
         * it currently shows.
         */
        fun bind(course: Course?, position: Int) {
            if (course == null) return
            courseView.setData(course, position)
            courseView.displayViewLine(true)
            courseView.setOnClickListener {
                onItemClick(course, this@RecommendCourseSectionView, this, it)
            }
        }

        private fun onItemClick(
            course: Course,
            sectionView: RecommendCourseSectionView,
            cardViewHolder: CourseCardViewHolder,
            view: View
        ) {
            // Passes the section's detail string as stored by the latest bind.
            courseCardToDetailPage(
                course,
                sectionView.detail,
                context = cardViewHolder.getView().context
            )
        }
    }
}
