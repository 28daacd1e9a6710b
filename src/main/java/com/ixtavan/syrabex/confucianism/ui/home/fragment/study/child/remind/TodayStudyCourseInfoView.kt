/*
 * Shows a course's cover, lesson number and name in a compact card. bindData first starts a Glide
 * load of the cover with 12 dp rounded corners, then fills the lesson number and name texts.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.remind

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.isActive
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.utils.NumUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class TodayStudyCourseInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private var imageView: AppCompatImageView? = null
    private var lessonNum: AppCompatTextView? = null
    private var lessonName: AppCompatTextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_fragment_bottom_dialog_today_course_info, this)
        // init view
        imageView = findViewById(R.id.image_view)
        lessonNum = findViewById(R.id.lesson_num)
        lessonName = findViewById(R.id.course_name)
    }

    fun bindData(courseInfoDto: CourseInfoDto) {
        loadImage(courseInfoDto)
        // localCourseIndex is zero-based here: index 0 is passed as 1 to
        // NumUtil.getChineseCharacters, and the result is wrapped in the 第…节 template.
        lessonNum?.text = "第${NumUtil.getChineseCharacters(courseInfoDto.localCourseIndex + 1)}节"
        lessonName?.text = courseInfoDto.courseName
    }

    private fun loadImage(courseInfoDto: CourseInfoDto) {
        imageView?.also {
            // Skips the load when the context is reported inactive, since Glide.with throws for a
            // destroyed activity.
            if (!context.isActive()) return
            it.let {
                val cornerTransform = CornerTransform(context, resources.getDimension(R.dimen.dp_12))
                // Rounds all four corners, with the dp_12 radius resolved to pixels above.
                cornerTransform.setNeedCorner(true, true, true, true)
                val options = RequestOptions()
                    .transform(cornerTransform)
                Glide.with(context)
                    .load(courseInfoDto.courseCover)
                    .apply(options)
                    .into(it)
            }
        }
    }
}
