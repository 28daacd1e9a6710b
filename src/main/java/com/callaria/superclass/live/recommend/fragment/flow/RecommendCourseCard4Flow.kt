/*
 * Builds a dismissible recommended-course card on a shadowed card view. bindData stores the
 * course, fills the title, rebuilds the tag row and the teacher grid, and shows the current price
 * beside a struck-through original price. adapterFlowlayout fills the tag row: it turns season,
 * course type, subject and a joined introduction into FlowItem entries and wraps each one in a
 * FrameLayout that carries its margins. The close and look buttons both call the callback given to
 * setDismissCallback, and the look button also opens course detail for the last bound course.
 * Browse, close and look events are each reported to Tracker4Flow.
 */
package com.callaria.superclass.live.recommend.fragment.flow

import android.content.Context
import android.graphics.Paint
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutRecommendCourseCardBinding
import com.callaria.superclass.live.recommend.fragment.data.CourseClazzInfo
import com.callaria.superclass.live.recommend.fragment.data.CourseDetailData
import com.callaria.superclass.live.recommend.fragment.logic.jumpToCourseDetail
import com.callaria.superclass.ui.view.ShadowViewCard
import com.callaria.superclass.ui.widget.FlowLayout

class RecommendCourseCard4Flow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShadowViewCard(context, attrs, defStyleAttr) {

    /**
     * Inflated into this card during construction, so every bound view exists before init attaches
     * its listeners.
     */
    val binding = LayoutRecommendCourseCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The last course given to bindData; it stays null until then and is passed as is to
     * jumpToCourseDetail.
     */
    private var courseInfo: CourseDetailData? = null

    /**
     * Replaced by each setDismissCallback call; while unset, close and look clicks still report
     * but nothing removes the card.
     */
    private var dismissCallback: (() -> Unit)? = null

    init {
        setShadowRound(getDp(8))
        setShadowColor(ContextCompat.getColor(context, R.color.flow_black_20))

        // Dismissal runs before the close is reported, and closing does not navigate anywhere.
        binding.recommendCloseIv.setOnClickListener {
            dismissCallback?.invoke()
            Tracker4Flow.reportRecommendCourseClose()
        }
        // ignore clicks within 600ms of the last handled one
        binding.courseLookBt.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // The tag is unset on the first click, so 0 is used and the click passes. A second
            // click 400 ms after a handled one gives 400, which is not above 600, so it is
            // dropped.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                jumpToCourseDetail(context, courseInfo)
                Tracker4Flow.reportRecommendCourseLook()
                dismissCallback?.invoke()
                // The time is stored only after navigation and dismissal, so a dropped click never
                // moves the window forward.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Appends views to flowlayout without clearing it first, so the caller must remove old
     * children beforehand; blank fields produce no entry at all.
     */
    private fun adapterFlowlayout(flowlayout: FlowLayout, courseData: CourseClazzInfo) {
        val flowItemList = mutableListOf<FlowItem>()
        if (courseData.season.isNotBlank()) {
            flowItemList.add(FlowItem(courseData.season))
        }
        if (courseData.courseTypeDesc.isNotBlank()) {
            flowItemList.add(FlowItem(courseData.courseTypeDesc))
        }
        if (courseData.subjectFullName.isNotBlank()) {
            flowItemList.add(FlowItem(courseData.subjectFullName))
        }
        // With introduction "A" and lectureDesc "B" this gives "A | B". With only one of them it
        // gives that one alone, and with neither it gives an empty string that adds no entry.
        val introduce = when {
            courseData.introduction.isNotBlank() && courseData.lectureDesc.isNotBlank() -> {
                courseData.introduction + " | " + courseData.lectureDesc
            }
            courseData.introduction.isNotBlank() -> {
                courseData.introduction
            }
            courseData.lectureDesc.isNotBlank() -> {
                courseData.lectureDesc
            }
            else -> {
                ""
            }
        }
        if (introduce.isNotBlank()) {
            // The introduction is the only non-label entry, so it gets the plain grey style
            // instead of the label background.
            flowItemList.add(FlowItem(introduce, false))
        }
        // Only the last label's margin widens, from the default 4 dp to 9 dp, which sets it apart
        // from the introduction that follows. With no labels, nothing changes.
        flowItemList.lastOrNull {
            it.label
        }?.rightMargin = getDp(9)

        for (item in flowItemList) {
            // Each entry is limited to one line and ends in an ellipsis, so a long introduction
            // cannot wrap inside the flow.
            val tv = if (item.label) createLabelView() else createNormalView()
            tv.maxLines = 1
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.text = item.text
            // Each text view sits in its own FrameLayout so that the MarginLayoutParams apply the
            // right and top margins inside the wrapper. The flow layout itself gets plain
            // wrap-content params.
            val flowItem = FrameLayout(context)
            val params = ViewGroup.MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            params.rightMargin = item.rightMargin
            params.topMargin = getDp(8)
            flowItem.addView(tv, params)
            flowlayout.addView(flowItem, ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }
    }

    /**
     * The label style uses the course-label background, 11sp fake-bold white text and 4 by 2 dp
     * padding.
     */
    private fun createLabelView(): AppCompatTextView {
        return AppCompatTextView(context).apply {
            background = AppCompatResources.getDrawable(context, R.drawable.shape_course_label)
            setTextColor(ContextCompat.getColor(context, R.color.white))
            textSize = 11f
            setPadding(getDp(4), getDp(2), getDp(4), getDp(2))
            this.paint.isFakeBoldText = true
        }
    }

    /**
     * The plain style has no background or padding: 12sp grey text only.
     */
    private fun createNormalView(): AppCompatTextView {
        return AppCompatTextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.color8B8FA1))
            textSize = 12f
        }
    }

    /**
     * Safe to call again for a new course, because the tag row is cleared and the teacher grid
     * gets a fresh layout manager and adapter.
     */
    fun bindData(courseDetailData: CourseDetailData) {
        this.courseInfo = courseDetailData
        val clazzInfo = courseDetailData.clazzInfo
        binding.recommendTitleTv.text = clazzInfo.title
        //标签
        binding.recommendContentLayout.removeAllViews()
        // The previous tags are cleared just above, so rebinding does not add a second set.
        adapterFlowlayout(binding.recommendContentLayout, clazzInfo)

        binding.teacherListRv.apply {
            // The grid has three columns, and both scroll directions are turned off so the teacher
            // list does not scroll inside the card.
            val gridLayoutManager = object : GridLayoutManager(this@RecommendCourseCard4Flow.context, 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            layoutManager = gridLayoutManager
            adapter = RecommendCourseTeacherAdapter(clazzInfo.teacherList)
        }

        binding.priceTv.text = clazzInfo.price
        // The strike-through flag is ORed into the existing paint flags, so repeated binds keep it
        // set and leave the other flags as they are.
        binding.originPriceTv.getPaint().flags = binding.originPriceTv.getPaint().flags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.originPriceTv.text = clazzInfo.origPrice
    }

    fun setDismissCallback(dismissCallback: () -> Unit) {
        this.dismissCallback = dismissCallback
    }

    /**
     * A browse is reported each time the card is attached, so it is reported again if the card is
     * re-attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Tracker4Flow.reportRecommendCourseBrowse()
    }

}
