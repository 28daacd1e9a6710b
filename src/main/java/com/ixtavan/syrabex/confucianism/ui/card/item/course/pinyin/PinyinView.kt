/*
 * Shows one course row: a cover image with rounded corners, a lesson label built from the list
 * position, a marker when the course is not free and another when progress reaches 100. The layout
 * is picked once at construction from RouterPath.IS_PAD. Every bindData call reloads all views and
 * replaces the click handler, so the row always acts on the most recently bound DTO.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.pinyin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto
import com.ixtavan.syrabex.confucianism.utils.NumUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class PinyinView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Property initializers and init blocks run in source order, so this block must stay above the
     * findViewById fields; moved below them, the lookups would run before anything is inflated.
     */
    init {
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_card_pinyin_view_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_card_pinyin_view, this)
        }
    }

    private val mIconView: AppCompatImageView = findViewById(R.id.image_view)
    private val mCourseNum: AppCompatTextView = findViewById(R.id.course_num)
    private val mCourseName: AppCompatTextView = findViewById(R.id.course_name)
    private val mVip: AppCompatImageView = findViewById(R.id.vip)
    private val mOk: AppCompatImageView = findViewById(R.id.ok)

    fun bindData(courseDto: ExpansionCourseDto, position: Int) {
        val transform = CornerTransform(context, R.dimen.dp_4.dimenPx().toFloat())
        transform.setNeedCorner(true, true, true, true)
        val options: RequestOptions = RequestOptions().transform(transform)
        Glide.with(context)
            .load(courseDto.courseCoverUrl).apply(options)
            .into(mIconView)
        mCourseName.text = courseDto.courseName
        // position is zero-based, so the first row passes 1 to NumUtil.
        mCourseNum.text = "第${NumUtil.getChineseCharacters(position + 1)}节"
        if (courseDto.isFree) {
            mVip.visibility = View.GONE
        } else {
            mVip.visibility = View.VISIBLE
        }
        // Progress of 100 or more shows the finished mark; 99 hides it.
        if (courseDto.learnProcess >= 100) {
            mOk.visibility = View.VISIBLE
        } else {
            mOk.visibility = View.GONE
        }
        setOnClickListenerWithoutEffect {
            // Access follows isOpen, not isFree, and the two flags are read separately. A locked
            // course shows the VIP dialog and records nothing, while an open course opens the
            // pinyin screen and then reports courseId and courseTypeId.
            if (!courseDto.isOpen) {
                ExpansionJumpHelper.getVipDialog(it.context, true).show()
            } else {
                ExpansionJumpHelper.jumpToPinyinActivity(context, courseDto.getCourseInfoDto())

                ExpansionJumpHelper.reportExpansionRecord(
                    courseDto.courseId,
                    courseDto.courseTypeId
                )
            }
        }
    }
}
