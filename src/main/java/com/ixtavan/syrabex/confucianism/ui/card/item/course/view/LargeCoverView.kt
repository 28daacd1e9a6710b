/*
 * A course cover card that loads the cover image with rounded corners through Glide. It also
 * toggles a "new" tag, a lock icon, a start-time label and a dark mask, all from one
 * CourseInfoDto. init inflates the layout first, so the lazily found child views resolve only
 * after they exist. bindData sets every overlay on each call, which keeps recycled cards from
 * showing stale state.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.LazyThreadSafetyMode

class LargeCoverView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : ConstraintLayout(context,attr) {

    /**
     * Unsynchronized lazy lookup; the first access happens in bindData, after inflation.
     */
    private val cover by lazy(LazyThreadSafetyMode.NONE) { findViewById<AppCompatImageView>(R.id.course_cover) }
    private val newTag by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.image_tag_new) }
    private val lockView by lazy(LazyThreadSafetyMode.NONE) { findViewById<AppCompatImageView>(R.id.lock) }
    private val startTimeView by lazy(LazyThreadSafetyMode.NONE) { findViewById<AppCompatTextView>(R.id.course_start_time) }
    private val coverMaskView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.cover_mask) }

    init {
        LayoutInflater.from(context).inflate(R.layout.course_large_cover, this)
    }

    fun bindData(courseInfoDto: CourseInfoDto) {
        // All four corners are rounded with a radius read from a dimension resource.
        val corner = CornerTransform(context, dimenPx(2131165624))
        corner.setNeedCorner(true, true, true, true)
        val options = RequestOptions().transform(corner)


        Glide.with(context).load(courseInfoDto.courseCover).apply(options).into(cover)
        //课程封面图
        val openDate = DateTimeUtils.isToday(courseInfoDto.openTime, true)
        val courseClose = courseInfoDto.learnProgress >= 100
        // Shows "new" only if the course opened today and progress is below 100, e.g. opened today
        // at 100 hides it.
        val newTagHide = !openDate || courseClose
        newTag.isVisible = !newTagHide

        //加锁 此课程没开放
        val lock = if (courseInfoDto.isOpen != 1) {
            lockView.isVisible = true
            true
        } else {
            lockView.isGone = true
            false
        }

        //存在开课时间
        val noPublish = courseInfoDto.courseStartTimeStr?.takeIf { it.isNotEmpty() }?.let {
            startTimeView.isVisible = true
            startTimeView.text = it
            true
        } ?: kotlin.run { startTimeView.isGone = true;false }

        //遮罩浮层 包括课程不可学习
        val showMask = lock or noPublish
        coverMaskView.isVisible = showMask
    }

}
