/*
 * Card view for a live English course. It inflates its layout and looks up its child views. On
 * each bind it shows a rounded cover image, the course name, a line built from course type and
 * table name, and the live status. A click passes the last bound course, the cover view and the
 * card itself to CourseCardJumpHelper.onJump. The stored course links bindData to onClick.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.english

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
 * 直播课卡片
 */
class LiveCourseEnglishCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {
    private val TAG = "LiveCourseCardView"

    /**
     * Must stay above the findViewById properties, because Kotlin runs initializers in declaration
     * order and the lookups need the inflated children.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_card_live_course_english, this)
    }

    private val imageView = findViewById<AppCompatImageView>(R.id.image_view)
    private val courseName = findViewById<AppCompatTextView>(R.id.course_name)
    private val livingStatusView = findViewById<LiveCourseCardViewStatusView>(R.id.living_status_view)
    private val courseTypeAndFourseTableName = findViewById<AppCompatTextView>(R.id.course_type_and_course_table_name)
    /**
     * Set by bindData and read by onClick to pick the jump target.
     */
    private var mCourseInfoDto : CourseInfoDto? = null
    private var mPageInfo : StudyFragmentCardPageInfo? =null

    /**
     * 填充数据
     */
    fun bindData(
        courseInfoDto: CourseInfoDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        this.mCourseInfoDto = courseInfoDto
        // Becomes null when the page info is any type other than StudyFragmentCardPageInfo.
        this.mPageInfo = cardPageInfo as? StudyFragmentCardPageInfo
        // Registered on every bind, with the whole card as the click target and this view as its
        // listener.
        setOnClickListenerWithoutEffectAndSound(this,this)

        loadImage(courseInfoDto)

        courseName.text = courseInfoDto.courseName
        // Fills the resource string's two placeholders with the course type name and the course
        // table display name, in that order.
        courseTypeAndFourseTableName.text = resources.getString(R.string.text_course_type_and_ctable_info ,courseInfoDto.courseTypeGIOName,courseInfoDto.courseTableShowName)
        livingStatusView.bindData(courseInfoDto)

    }

    override fun onClick(v: View?) {
        // bindData must have run first, because the stored course is asserted non-null and a click
        // before binding throws.
        CourseCardJumpHelper.onJump(context,mCourseInfoDto!!,imageView,this@LiveCourseEnglishCardView)
    }


    /**
     * 加载直播课封面
     */
    private fun loadImage(courseInfoDto: CourseInfoDto) {
        // Rounds all four corners, with the radius read from a dimension resource.
        val cornerTransform = CornerTransform(context, dimenPx(2131165624)).apply {
            setNeedCorner(true,true,true,true)
        }
        val options = RequestOptions().transform(cornerTransform)
        // Glide loads the cover asynchronously and applies the rounded-corner transform before
        // showing it in imageView.
        Glide.with(context).load(courseInfoDto.courseCover).apply(options).into(imageView)
    }
}
