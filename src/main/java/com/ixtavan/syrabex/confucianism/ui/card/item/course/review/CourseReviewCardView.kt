/*
 * Shows a review course card and handles taps on it. bindData must run first: it stores the
 * CourseInfoDto, registers the view as its own click listener, and fills the large cover, subject
 * icon, combined type and table text, stars and course name. onClick then reads the stored isOpen
 * value. Depending on that value it either plays a CardDuangAnimator animation on the card or
 * loads and opens the course through a CourseResourceLoadAndJumpProxy created on first use.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.review

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseStarView
import com.ixtavan.syrabex.confucianism.ui.card.item.course.util.CourseResourceLoadAndJumpProxy
import com.ixtavan.syrabex.confucianism.ui.card.item.course.view.LargeCoverView
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

/**
 * 课程列表 某一个卡片 要上课、在上课、回顾
 *
 */

@SuppressLint("ViewConstructor")
class CourseReviewCardView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null):ConstraintLayout(context,attrs),
    View.OnClickListener {

    private val TAG = "CourseReviewCardView"
    private var mCoverGroup: LargeCoverView
    private var mCourseInfoGroup: View
    private var mCourseName: AppCompatTextView

    /**
     * Kept for onClick, which chooses its branch from this stored value rather than from anything
     * shown on screen.
     */
    private var mCourseInfoDto: CourseInfoDto? = null

    /**
     * Created lazily on the first tap that opens a course, and reused for later taps.
     */
    private var mJumpProxy: CourseResourceLoadAndJumpProxy ?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_course_review, this, true)
        mCoverGroup = findViewById(R.id.course_cover_container)
        mCourseName = findViewById(R.id.course_name)
        mCourseInfoGroup = findViewById(R.id.course_info_container)
    }

    fun bindData(
        courseInfoDto: CourseInfoDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        mCourseInfoDto = courseInfoDto
        // Registered again on every bind. onClick reacts only when the clicked view is this card
        // itself.
        setOnClickListenerWithoutEffectAndSound(this)
        mCoverGroup.bindData(courseInfoDto)
        setCourseInfo(courseInfoDto)

        mCourseName.text = courseInfoDto.courseName

    }

    override fun onClick(v: View?) {
        if (v == this) {
            XLog.d(TAG, "mCourseInfoDto?.liveStatus click " + mCourseInfoDto?.liveStatus)
            // isOpen 0 plays the animation only, 1 opens the course, and any other value, or a
            // card that was never bound, does nothing.
            when (mCourseInfoDto?.isOpen) {
                0 -> {
                    CardDuangAnimator().showDuangAnime(this@CourseReviewCardView){
                    }
                }
                1 -> {
                    if (mJumpProxy == null ){
                        mJumpProxy = CourseResourceLoadAndJumpProxy(context)
                    }
                    // Only a bound dto can match isOpen 1, so the !! calls hold here. Only
                    // progress of exactly 100 passes 0 to the proxy; progress 60, for example,
                    // passes 1.
                    val isFinished = mCourseInfoDto!!.learnProgress == 100
                    mJumpProxy?.bindData(mCourseInfoDto!!, null, if (!isFinished) 1 else 0)
                    mJumpProxy?.loadAndJump()
                }
                else -> {}
            }
        }
    }

    private fun setCourseInfo(courseInfoDto: CourseInfoDto) {
        //ctable tag
        val ctableTag =
            mCourseInfoGroup.findViewById<AppCompatImageView>(R.id.course_table_tag)
        if (courseInfoDto.subjectId == 2)
            ctableTag.setImageResource(R.mipmap.icon_card_course_type_english)
        else
            ctableTag.setImageResource(R.mipmap.icon_card_course_type_read)

        // Type name and table name go into one formatted string, so an empty type name is not
        // hidden here the way it is in CourseInfoView.
        mCourseInfoGroup.findViewById<AppCompatTextView>(R.id.course_type_and_course_table_name).text = mCourseInfoGroup.resources.getString(R.string.text_course_type_and_ctable_info, courseInfoDto.courseTypeGIOName,courseInfoDto.courseTableShowName)

        // Unlike CourseInfoView, the stars stay visible here even for negative progress, which
        // simply shows 0 lit stars.
        mCourseInfoGroup.findViewById<CourseStarView>(R.id.stars).bindData(
            if (courseInfoDto.learnProgress >= 100) 3 else 0)

    }

}
