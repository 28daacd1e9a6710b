/*
 * Shows a parent-course card by inflating a layout, filling a cover view and a progress label from
 * a CourseInfoDto, and handling taps on the whole card. bindData must run before a tap does
 * anything, because it stores the DTO and also sets this view as its own click listener. A tap
 * then branches on the stored isOpen value.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.parents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.utils.string
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.item.course.util.CourseResourceLoadAndJumpProxy
import com.ixtavan.syrabex.confucianism.ui.card.item.course.view.LargeCoverView
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class ParentsCourseCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayoutCompat(context, attrs), View.OnClickListener {
    /**
     * Last bound course, null until bindData runs.
     */
    private var mCourseInfoDto: CourseInfoDto? = null
    private lateinit var mCoverGroup: LargeCoverView
    private lateinit var mStatus: AppCompatTextView

    /**
     * Created on the first tap on an open course and reused for later taps.
     */
    private var mJumpProxy: CourseResourceLoadAndJumpProxy? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_course_parent_video, this)
        mCoverGroup = findViewById(R.id.course_cover_container)
        mStatus = findViewById(R.id.learn_progress)
    }

    fun bindData(courseInfoDto: CourseInfoDto) {
        mCourseInfoDto = courseInfoDto
        setOnClickListenerWithoutEffectAndSound(this)
        mCoverGroup.bindData(courseInfoDto)
        // Progress of 100 or more shows the completed text. For example, 100 and 120 count as
        // completed, while 99 counts as uncompleted.
        mStatus.text =
            string(if (courseInfoDto.learnProgress >= 100) R.string.learn_progress_completed else R.string.learn_progress_uncompleted)
    }

    override fun onClick(v: View?) {
        if (v == this) {
            // Closed course: shake as a hint; open course: load resources and jump
            when (mCourseInfoDto?.isOpen) {
                // A null DTO, or an isOpen value other than 0 or 1, matches no branch, so the tap
                // does nothing.
                0 -> {
                    CardDuangAnimator().showDuangAnime(this) {}
                }
                1 -> {
                    if (mJumpProxy == null) {
                        mJumpProxy = CourseResourceLoadAndJumpProxy(context)
                    }
                    // The !! cannot throw here, because the when only reaches 1 when
                    // mCourseInfoDto was non-null.
                    mJumpProxy?.bindData(mCourseInfoDto!!, null, 2)
                    mJumpProxy?.loadAndJump()
                }
            }
        }
    }
}
