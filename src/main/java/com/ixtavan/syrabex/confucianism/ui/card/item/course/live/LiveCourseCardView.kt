/*
 * A ConstraintLayout that inflates the live course layout into itself and fills it from a
 * CourseInfoDto: a rounded cover image, the course name, a "[type]table" line and the live status
 * view. The click listener is registered only in bindData, so clicks can only reach onClick after
 * a course is stored. onClick then hands that course, the cover view and this view to
 * CourseCardJumpHelper.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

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
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.view.LiveCourseCardViewStatusView
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseCardJumpHelper
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.StudyFragmentCardPageInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 直播课程项view
 *
 */
class LiveCourseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    init {
        // Init blocks and property initializers run in textual order, so the layout must be
        // inflated here, before the findViewById properties below look up its children.
        LayoutInflater.from(context).inflate(R.layout.layout_card_live_course, this)
    }

    private val imageView = findViewById<AppCompatImageView>(R.id.image_view)
    private val courseName = findViewById<AppCompatTextView>(R.id.course_name)
    private val livingStatusView = findViewById<LiveCourseCardViewStatusView>(R.id.living_status_view)
    private val courseTypeAndCourseTableName = findViewById<AppCompatTextView>(R.id.course_type_and_course_table_name)
    private var mCourseInfoDto: CourseInfoDto? = null
    /**
     * This is null when the page info passed in is not a StudyFragmentCardPageInfo.
     */
    private var mPageInfo: StudyFragmentCardPageInfo? = null

    fun bindData(courseInfoDto: CourseInfoDto, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        mCourseInfoDto = courseInfoDto
        mPageInfo = cardPageInfo as? StudyFragmentCardPageInfo
        // Registering here on every bind is what guarantees mCourseInfoDto is set before any click
        // arrives.
        setOnClickListenerWithoutEffectAndSound(this)
        loadImage(courseInfoDto)
        // 课程名
        courseName.text = courseInfoDto.courseName
        // For example, type name "Live" and table name "Math" produce "[Live]Math".
        courseTypeAndCourseTableName.text = "[${courseInfoDto.courseTypeGIOName}]${courseInfoDto.courseTableShowName}"
        livingStatusView.bindData(courseInfoDto)
    }

    override fun onClick(v: View?) {
        // The non-null assertion holds because onClick is only wired up after bindData has stored
        // the course.
        CourseCardJumpHelper.onJump(context = context, mCourseInfoDto!!, imageView, this)
    }

    private fun loadImage(courseInfoDto: CourseInfoDto) {
        // The corner radius comes from a dimension resource in pixels, and all four corners are
        // set to be rounded.
        val cornerTransform = CornerTransform(context, dimenPx(R.dimen.card_common_corner_radius))
        cornerTransform.setNeedCorner(true, true, true, true)
        val options = RequestOptions().transform(cornerTransform)
        // When a recycled card is bound again, Glide replaces any earlier request aimed at the
        // same ImageView, so an old cover does not land on the new item.
        Glide.with(context).load(courseInfoDto.courseCover).apply(options).into(imageView)
    }
}
