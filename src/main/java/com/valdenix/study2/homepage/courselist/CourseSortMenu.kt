/*
 * Shows a full-width dropdown dialog of three course sort options at a given top offset, with the
 * current choice marked. newInstance packs the sort type, offset and tracking id into arguments.
 * onCreateView inflates the binding, sizes the window, then marks the current choice and wires the
 * clicks. A click passes the choice to the activity-scoped view model and sends a tracking event.
 * A touch outside dialogScope also dismisses, and every dismissal runs the optional callback.
 */
package com.valdenix.study2.homepage.courselist

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import com.valdenix.study2.homepage.statistic.trackSortTypeClick
import com.valdenix.ui.dialog.BaseDialogFragment
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutSortCourseBinding

class CourseSortMenu : BaseDialogFragment() {

    companion object {
        const val TAG = "CourseSortMenu"

        private const val KEY_TOP_LOCATION = "CourseSort.topLocation"

        private const val KEY_SORT_TYPE = "CourseSort.sortType"

        private const val KEY_STATISTIC_ID = "CourseSort.EventId"


        /**
         * Values go into the arguments Bundle so they survive fragment recreation; the sort type
         * is stored as its int code.
         */
        fun newInstance(
            sortType: CourseSortType,
            topLocation: Int = 0,
            eventId: String = "8753089887234048" // 默认值
        ) =
            CourseSortMenu().apply {
                this.arguments = Bundle().apply {
                    putInt(KEY_TOP_LOCATION, topLocation)
                    putInt(KEY_SORT_TYPE, sortType.type)
                    putString(KEY_STATISTIC_ID, eventId)
                }
            }
    }

    override fun getTheme(): Int {
        return R.style.CourseSort
    }

    /**
     * Scoped to the host activity, so sortBy reaches the same instance the activity and its other
     * fragments get.
     */
    private val coursesViewModel: MyCoursesViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; helpers reach it through ?. and do
     * nothing outside that span.
     */
    private var binding: LayoutSortCourseBinding? = null

    private var dismissCallback: (() -> Unit)? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutSortCourseBinding.inflate(inflater, container, false)
        // Runs before initView; both call requireArguments, so the fragment must carry arguments
        // such as those newInstance sets.
        setupWindow()
        initView()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initView() {
        // 统计服务id
        val statisticId = requireArguments().getString(KEY_STATISTIC_ID, "")
        // 设置默认选项
        val curSortType =
            requireArguments().getInt(KEY_SORT_TYPE, CourseSortType.DEFAULT.type)
        // A missing key yields DEFAULT.type, which is 2 and so marks COMPREHENSIVE; an unknown
        // code such as 5 leaves every item unmarked.
        when (curSortType) {
            CourseSortType.LAST_ORDERED.type -> {
                selectLastOrdered()
            }

            CourseSortType.LAST_LEARNED.type -> {
                selectLastLearned()
            }

            CourseSortType.COMPREHENSIVE.type -> {
                selectComprehensive()
            }
        }
        // Each listener marks its item, dismisses, asks the view model to sort, then tracks the
        // click with the id read from arguments.
        binding?.apply {
            lastLearnedItem.setOnClickListener {
                selectLastLearned()
                dismiss()

                coursesViewModel.sortBy(CourseSortType.LAST_LEARNED)
                // 发送埋点
                trackSortTypeClick(statisticId, CourseSortType.LAST_LEARNED)
            }

            lastOrderedItem.setOnClickListener {
                dismiss()
                selectLastOrdered()

                coursesViewModel.sortBy(CourseSortType.LAST_ORDERED)
                // 发送埋点
                trackSortTypeClick(statisticId, CourseSortType.LAST_ORDERED)
            }

            comprehensiveSortItem.setOnClickListener {
                dismiss()
                selectComprehensive()

                coursesViewModel.sortBy(CourseSortType.COMPREHENSIVE)
                // 发送埋点
                trackSortTypeClick(statisticId, CourseSortType.COMPREHENSIVE)
            }
        }

    }

    /**
     * 点击空白消除选择列表
     */
    private fun isTouchOutSide(targetView: View, event: MotionEvent): Boolean {
        val action = event.actionMasked
        val x = event.x.toInt()
        val y = event.y.toInt()
        // A touch down outside the target's bounds counts, as does ACTION_OUTSIDE; with width 1080
        // the bounds are 0..1079, so x = 1080 is already outside.
        return action == MotionEvent.ACTION_DOWN &&
                (x < 0 || x >= targetView.width || y < 0 || y >= targetView.height) ||
                action == MotionEvent.ACTION_OUTSIDE
    }

    /**
     * Clears the other two items before marking one, so only the chosen item shows the check.
     */
    private fun selectComprehensive() {
        binding?.let {
            it.lastOrderedItem.markUnselected()
            it.lastLearnedItem.markUnselected()
            it.comprehensiveSortItem.markSelected()
        }
    }

    private fun selectLastLearned() {
        binding?.let {
            it.lastOrderedItem.markUnselected()
            it.comprehensiveSortItem.markUnselected()
            it.lastLearnedItem.markSelected()
        }
    }

    private fun selectLastOrdered() {
        binding?.let {
            it.lastLearnedItem.markUnselected()
            it.comprehensiveSortItem.markUnselected()
            it.lastOrderedItem.markSelected()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupWindow() {
        // Zero when the activity window or its decor view is missing, or not yet measured.
        val decorViewHeight = requireActivity().window?.decorView?.height ?: 0
        val top = requireArguments().getInt(KEY_TOP_LOCATION, 0)
        dialog?.window?.let {
            it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Fills from the offset to the bottom: decor height 2000 and top 300 give height
                // 1700 placed at y 300. With no measured height, the window wraps its content.
                height = if (decorViewHeight <= 0) ViewGroup.LayoutParams.WRAP_CONTENT
                else decorViewHeight - top
                gravity = Gravity.TOP
                y = top
            }
            // Lets the window lay out behind the system bars instead of being inset by them.
            WindowCompat.setDecorFitsSystemWindows(it, false)
            // Returning true consumes an outside touch that dismissed the dialog; other touches
            // pass on.
            it.decorView.setOnTouchListener { _, event ->
                var result = false
                binding?.dialogScope?.apply {
                    if (isTouchOutSide(this, event)) {
                        dismiss()
                        result = true
                    }
                }
                result
            }
        }

    }

    /**
     * Must be set on the instance before dismissal, since it is not kept in arguments.
     */
    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after each dismissal, whether from an item click or an outside touch.
        dismissCallback?.invoke()
    }
}
