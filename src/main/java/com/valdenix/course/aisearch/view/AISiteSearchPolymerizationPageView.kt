/*
 * Shows one search tab's results as a vertical list in a single RecyclerView, using a course
 * adapter or a teacher adapter depending on the tab's type. bindSearchTab chooses the list, resets
 * item spacing and, when card data is given, attaches a long-press listener. updateData only
 * refreshes an adapter that an earlier bindSearchTab created, so it must come after that call.
 * onDestroy drops both adapters and detaches them from the RecyclerView.
 */
package com.valdenix.course.aisearch.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valdenix.course.aisearch.adapter.SiteSearchCourseAdapter
import com.valdenix.course.aisearch.adapter.SiteSearchTeacherAdapter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.HotCourseItemModel
import com.valdenix.course.aisearch.api.model.HotTeacherItemModel
import com.valdenix.course.aisearch.api.model.SearchTab
import com.valdenix.course.aisearch.card.decoration.AISearchPopItemDecorations
import com.valdenix.course.aisearch.card.longpress.LongPressOperationManager
import com.valdenix.course.aisearch.sitesearch.SearchPageEnum
import com.valdenix.course.databinding.AiSiteSearchPolymerizationPageViewLayoutBinding
import com.callaria.superclass.base.extensions.getDp

class AISiteSearchPolymerizationPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this view as the parent attaches the layout's views directly into this
     * LinearLayout.
     */
    private val binding = AiSiteSearchPolymerizationPageViewLayoutBinding.inflate(LayoutInflater.from(context), this)
    private var courseAdapter: SiteSearchCourseAdapter? = null
    private var teacherAdapter: SiteSearchTeacherAdapter? = null
    private var tabType: Int = -1 // -1 until a tab is bound
    private var moduleInfo: com.valdenix.course.aisearch.api.model.AISearchModuleInfo? = null
    /**
     * Holds the current long-press listener so that a later bind can remove it before adding a new
     * one.
     */
    private var itemTouchListener: RecyclerView.OnItemTouchListener? = null

    init {
        // 初始化RecyclerView
        setupRecyclerView()
    }

    fun bindSearchTab(searchTab: SearchTab, cardData: AISearchModuleInfo? = null) {
        tabType = searchTab.type
        moduleInfo = cardData
        // A type that matches neither branch leaves the RecyclerView's current adapter and
        // decorations unchanged.
        when (searchTab.type) {
            SearchPageEnum.COURSE.type -> {
                showCourseList(searchTab.courseList)
            }
            SearchPageEnum.TEACHER.type -> {
                showTeacherList(searchTab.teacherList)
            }
        }
        
        // 设置长按事件监听
        cardData?.let {
            setupRecyclerViewLongPress(binding.recyclerView, it)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // With no item animator, the refreshAll calls below update rows without change
            // animations.
            itemAnimator = null // 禁用动画
        }
    }

    private fun showCourseList(courseList: List<HotCourseItemModel>) {
        // The adapter is created once and reused by later binds and updates until onDestroy clears
        // it.
        if (courseAdapter == null) {
            courseAdapter = SiteSearchCourseAdapter().apply {
                isAISiteSearchCase = false
            }
        }
        
        // Every existing decoration is removed first, so switching tabs or binding again does not
        // stack a second spacing decoration on the list.
        while (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }
        // Course rows get 16dp spacing, while the teacher branch uses 10dp.
        binding.recyclerView.addItemDecoration(
            AISearchPopItemDecorations(context, 16.getDp())
        )
        binding.recyclerView.adapter = courseAdapter
        courseAdapter?.refreshAll(courseList)
    }

    private fun showTeacherList(teacherList: List<HotTeacherItemModel>) {
        if (teacherAdapter == null) {
            teacherAdapter = SiteSearchTeacherAdapter().apply {
                isAISiteSearchCase = false
            }
        }
        
        // This resets spacing in the same way as the course branch, so the previous tab's
        // decoration never carries over.
        while (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }
        binding.recyclerView.addItemDecoration(
            AISearchPopItemDecorations(context, 10.getDp())
        )
        binding.recyclerView.adapter = teacherAdapter
        teacherAdapter?.refreshAll(teacherList)
    }

    /**
     * cardData is not used here, and if the matching adapter has never been created, this call
     * does nothing.
     */
    fun updateData(searchTab: SearchTab, cardData: AISearchModuleInfo? = null) {
        when (searchTab.type) {
            SearchPageEnum.COURSE.type -> {
                courseAdapter?.refreshAll(searchTab.courseList)
            }
            SearchPageEnum.TEACHER.type -> {
                teacherAdapter?.refreshAll(searchTab.teacherList)
            }
        }
    }

    fun onDestroy() {
        courseAdapter = null
        teacherAdapter = null
        // After this, the next bindSearchTab builds fresh adapters.
        binding.recyclerView.adapter = null
    }
    
    /**
     * 设置RecyclerView长按事件监听
     */
    @Suppress("ClickableViewAccessibility")
    private fun setupRecyclerViewLongPress(recyclerView: RecyclerView, moduleInfo: AISearchModuleInfo) {
        if (context == null) return // 如果没有Context则不初始化长按管理器
        
        val longPressOperationManager = LongPressOperationManager(context)
        // The detector is fed every touch event by the interceptor below, so it can recognise a
        // hold anywhere over the list.
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                // Raw coordinates are screen-based rather than relative to the RecyclerView and
                // are truncated to whole pixels.
                val rawPoint = Point(e.rawX.toInt(), e.rawY.toInt())
                
                longPressOperationManager.handleLongPress(moduleInfo, rawPoint, recyclerView)
            }
        })
        
        // 添加触摸事件监听器
        val touchListener = object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                // Because this returns false, the RecyclerView never takes over the gesture. The
                // detector only observes it, so scrolling and item clicks still reach the rows.
                return false // 不拦截事件，让正常的点击等操作继续工作
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // 不需要处理
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // 不需要处理
            }
        }
        // The previous listener is removed first. Otherwise each bind would add another detector,
        // and a single long press would be handled once per bind.
        itemTouchListener?.let { recyclerView.removeOnItemTouchListener(it) }
        itemTouchListener = touchListener
        recyclerView.addOnItemTouchListener(touchListener)
    }
}
