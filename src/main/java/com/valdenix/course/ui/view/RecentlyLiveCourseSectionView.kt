/*
 * Horizontally scrolling, page-snapping list of recent live courses with a time-line decoration
 * above the cards. bind copies the module's courses, builds one time label per course, and either
 * hides the header and list when there are none or passes the labels to the decoration and the
 * courses to the adapter. initView(subjectId, moduleCode) should run before bind, because bind
 * hands the stored subjectId to the adapter. Card and button taps navigate and report using the
 * bound Source. Purchase events received while attached mark the matching course as signed up in
 * place.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.LiveCourseSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.eventCommonCourseReport
import com.valdenix.course.ui.adapter.LiveCourseAdapter
import com.valdenix.course.ui.adapter.LiveCourseListener
import com.valdenix.course.ui.decoration.TimeLineDecoration
import com.valdenix.course.util.courseCardToDetailPage
import com.valdenix.course.util.publicCardBtnClick
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.Source
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent
import com.callaria.superclass.router.event.PublicClassAlreadyBoughtEvent
import com.callaria.superclass.ui.widget.ScrollerPageHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 最近直播区域
 */
class RecentlyLiveCourseSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Both are set in the constructor through initView(), so they exist before any bind call.
     */
    private lateinit var binding: LiveCourseSectionLayoutBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val courseList = mutableListOf<Course>()
    /**
     * Stays 0 until initView(subjectId, moduleCode) is called.
     */
    private var subjectId = 0

    //直播时间
    private val livingTimes = mutableListOf<String>()

    //最近直播二级列表列表适配器
    private val liveCourseAdapterLazy= lazy {
        // Created on the first getLiveCourseAdapter call, which happens during construction.
        LiveCourseAdapter()
    }

    //直播时间线Decoration
    private var timeLineDecoration = TimeLineDecoration(
        txtColor = Color.parseColor("#414455"), lineColor = Color.parseColor("#E1E1E1")
    )

    /**
     * These hold defaults until the first bind, and the click listeners read source when they
     * fire, so a tap before bind uses a default Source.
     */
    private var moduleInfo = HomeModuleInfo()
    private var source = Source()

    init {
        initView()
    }


    /**
     * Builds livingTimes in step with courseList, one entry per course. For example, times
     * "10:00", "10:00", "14:00" become "10:00", "", "14:00". contains checks every earlier entry,
     * so a time that repeats later in the list, not only right after itself, also becomes an empty
     * string.
     */
    private fun updateCourseList(list: MutableList<Course>) {
        // 同一直播时间只保留第一个，其余位置用空字符串占位
        courseList.clear()
        livingTimes.clear()
        courseList.addAll(list)
        courseList.forEach {
            if (livingTimes.contains(it.livingTime)) {
                livingTimes.add("")
            } else {
                livingTimes.add(it.livingTime)
            }
        }
    }

    /**
     * A null or empty id is ignored. The first adapter item with this clazzId gets status 2 and
     * the signed-up title, and only that position is redrawn. forEachIndexed is inline, so the
     * return leaves markSubscribed and any later duplicates stay unchanged.
     */
    private fun markSubscribed(clazzId: String?) {
        if (clazzId.isNullOrEmpty()) return
        getLiveCourseAdapter().dataList.forEachIndexed { index, course ->
            if (course.clazzId == clazzId) {
                course.subscribeStatus = 2
                course.subscribeTitle = "已报名"
                getLiveCourseAdapter().notifyAdapterItemChanged(index)
                return
            }
        }
    }

    private fun getLiveCourseAdapter(): LiveCourseAdapter {
       return liveCourseAdapterLazy.value
    }

    private fun initView() {
        binding = LiveCourseSectionLayoutBinding.inflate(LayoutInflater.from(context), this)
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.sectionCourseContainer.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            setFocusable(false)
            layoutManager = linearLayoutManager
            // Snaps scrolling so cards come to rest aligned to the start edge.
            ScrollerPageHelper(align = Gravity.START, speed = 0.9f).attachToRecyclerView(this)
            addItemDecoration(timeLineDecoration)
            adapter = getLiveCourseAdapter()
        }

        // Each callback navigates first and then reports. The button uses source.signup and the
        // card uses source.detail, each with its own fixed report id.
        getLiveCourseAdapter().cardListener = (object : LiveCourseListener {
            override fun onButtonClick(course: Course, position: Int, isFirstExpose: Boolean) {
                publicCardBtnClick(context, course,source.signup)
                eventCommonCourseReport(
                    course,
                    source.signup,
                    position,
                    "10192056736180224",
                    isFirstExpose
                )
            }

            override fun onCardClick(course: Course, position: Int, isFirstExpose: Boolean) {
                courseCardToDetailPage(
                    course,
                    source.detail,
                    context = context
                )
                eventCommonCourseReport(
                    course,
                    source.detail,
                    position,
                    "10192045681371136",
                    isFirstExpose
                )
            }
        })
    }
    
    /**
     * 绑定数据
     */
    override fun bind(
        homeModuleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean
    ) {
        moduleInfo = homeModuleInfo
        source = moduleInfo.source
        // A null or blank configured title falls back to the default heading.
        binding.sectionTitle.text = homeModuleInfo.moduleConfig.title.let {
            if (it.isNullOrBlank()) "最近直播" else it
        }
        updateCourseList(moduleInfo.moduleData.courseList.toMutableList())

        // On an empty list the method returns before the decoration or adapter is updated, so the
        // adapter keeps its previous data while hidden.
        if (courseList.isEmpty()) {
            binding.llHeader.visibility = View.GONE
            binding.sectionCourseContainer2.visibility = View.GONE
            return
        }
        
        binding.llHeader.visibility = View.VISIBLE
        binding.sectionCourseContainer2.visibility = View.VISIBLE
        
        // The times are set before notifyDataSetChanged, so the redraw that follows labels the new
        // list, matched by index.
        timeLineDecoration.setTimes(livingTimes)
        getLiveCourseAdapter().setData(courseList, source.detail, subjectId)
        getLiveCourseAdapter().notifyDataSetChanged()
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        this.subjectId = subjectId
    }

    /**
     * Registered only while attached, and released in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Both purchase events are handled the same way, by the clazzId they carry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BuyFreeProSuccessEvent) {
        markSubscribed(event.clazzId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PublicClassAlreadyBoughtEvent) {
        markSubscribed(event.clazzId)
    }
}
