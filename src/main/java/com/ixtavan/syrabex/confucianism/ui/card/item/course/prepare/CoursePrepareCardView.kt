/*
 * Inflates a card that shows teacher and child details inside a collapsible container, with an
 * arrow icon that opens or closes it. Tapping the arrow asks the container to toggle and then
 * redraws the arrow from the container's new state. bindData fills both detail items and sets the
 * container's starting state from the course start time without animation. It then redraws the
 * arrow, because setting the state directly does not touch the icon.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.prepare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.course.data.BeforeClassInfoDto
import java.util.Date

class CoursePrepareCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var expandableLayout: CoursePrepareExpandableLayout? = null
    private var teacherItem: CoursePrepareCardTeacherItem? = null
    private var childInfoItem: CoursePrepareCardChildInfoItem? = null
    private var arrow: AppCompatImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_course_prepare, this)
        expandableLayout = findViewById(R.id.content_container)
        teacherItem = findViewById(R.id.teacher_item)
        childInfoItem = findViewById(R.id.child_info)
        arrow = findViewById(R.id.arrow)

        // The container flips its open flag as soon as its animation starts, so the arrow changes
        // at the tap, not when the animation ends. If an animation is already running, the toggle
        // is ignored and the arrow keeps its icon.
        arrow?.setOnClickListener {
            expandableLayout?.openOrClose()
            refreshArrow()
        }
    }

    /**
     * The up icon means open; closed or a missing container both show the down icon.
     */
    private fun refreshArrow() {
        if (expandableLayout?.isOpen() == true) {
            arrow?.setImageDrawable(drawable(R.mipmap.icon_card_course_prepare_arrow_up))
        } else {
            arrow?.setImageDrawable(drawable(R.mipmap.icon_card_course_prepare_arrow_down))
        }
    }

    fun bindData(
        beforeClassInfo: BeforeClassInfoDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        teacherItem?.bindData(beforeClassInfo)
        childInfoItem?.bindData(beforeClassInfo)
        // 课程已开始时默认收起，未开始时默认展开
        if (DateTimeUtils.longToDate(beforeClassInfo.courseStartTime).before(Date())) {
            // For example, a start time one hour ago falls before now, so the card starts
            // collapsed; a start time tomorrow starts expanded.
            expandableLayout?.setOpenWithoutAnime(false)
        } else {
            expandableLayout?.setOpenWithoutAnime(true)
        }
        // This is needed after every bind, so a recycled card does not keep the arrow icon from
        // its previous course.
        refreshArrow()
    }
}
