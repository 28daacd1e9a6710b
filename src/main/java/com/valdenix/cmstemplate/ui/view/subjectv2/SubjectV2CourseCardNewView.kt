/*
 * Fills a fixed-layout course card with the title, enrollment text, up to three teacher avatars
 * with joined names, start time and lecture text, a cover or teacher picture, and either a free
 * label or a price. Exposure tracking is registered in init. bind first lets the base class store
 * the course and parameters, then sets each widget from the course, using the list position only
 * to alternate the picture background.
 */
package com.valdenix.cmstemplate.ui.view.subjectv2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.databinding.ViewSubjectV2CourseCardNewBinding
import com.valdenix.cmstemplate.statistic.SubjectV2PageTrackCommonParams
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.render.ImageLoader

/**
 * 科目页课程固化样式
 */
class SubjectV2CourseCardNewView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SubjectV2CourseCardBaseView(context, attrs, defStyleAttr) {

    /**
     * Inflated into this card before init runs, since property initializers and init blocks
     * execute in declaration order.
     */
    private val binding =
            ViewSubjectV2CourseCardNewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        registerExposeLogic()
    }

    /**
     * Alternates by position: 0 gives blue, 1 gives pink, 2 gives blue again.
     */
    private fun teacherPictureBackground(position: Int): Int {
        return if ((position + 1) % 2 == 0) {
            R.drawable.bg_subject_v2_teacher_picture_pink
        } else {
            R.drawable.bg_subject_v2_teacher_picture_blue
        }
    }

    override fun bind(course: Course, trackParams: SubjectV2PageTrackCommonParams, position: Int) {
        // Must run first so the base class holds the new course and tracking params.
        super.bind(course, trackParams, position)
        binding.run {
            tvEnrollDesc.text = course.enrollmentDesc
            tvCourseTitle.text = course.courseTitle
            tvCourseTitle.fakeBold(600)
            val firstTeacher = course.lecturerTeacherList.getOrNull(0)
            // Each of the three avatar slots is hidden when that teacher is absent or has an empty
            // avatarUrl; the loader is still called, with an empty string, in that case.
            teatchAvatar1.visibility = if (firstTeacher?.avatarUrl.isNullOrEmpty())
                View.GONE else View.VISIBLE
            ImageLoader.getInstance().display(
                    context,
                    firstTeacher?.avatarUrl ?: "",
                    teatchAvatar1
            )

            val secondTeacher = course.lecturerTeacherList.getOrNull(1)
            teatchAvatar2.visibility = if (secondTeacher?.avatarUrl.isNullOrEmpty())
                View.GONE else View.VISIBLE
            ImageLoader.getInstance().display(
                    context,
                    secondTeacher?.avatarUrl ?: "",
                    teatchAvatar2
            )

            val thirdTeacher = course.lecturerTeacherList.getOrNull(2)
            teatchAvatar3.visibility = if (thirdTeacher?.avatarUrl.isNullOrEmpty())
                View.GONE else View.VISIBLE
            ImageLoader.getInstance().display(
                    context,
                    thirdTeacher?.avatarUrl ?: "",
                    teatchAvatar3
            )

            tvTeacherNames.text = formatTeacherNames(course.teacherNameList)
            // The names get a 7 dp start margin only when at least one avatar is visible, so they
            // sit flush at the start when all three are hidden.
            val topMargin = if (
                teatchAvatar1.visibility == View.VISIBLE ||
                teatchAvatar2.visibility == View.VISIBLE ||
                teatchAvatar3.visibility == View.VISIBLE) {
                getDp(7)
            } else {
                0
            }
            // The cast requires tvTeacherNames to have LinearLayout params; reassigning them
            // applies the new margin.
            val lp = tvTeacherNames.layoutParams as LinearLayout.LayoutParams
            lp.marginStart = topMargin
            tvTeacherNames.layoutParams = lp

            tvCourseTime.text = course.clazzStartTip

            tvSections.text = course.lectureDesc

            // The divider shows only when both the lecture text and the start tip are non-empty;
            // for example, it is hidden when clazzStartTip is empty.
            dividerClassTime.visibility = if (
                    course.lectureDesc.isNotEmpty() &&
                    course.clazzStartTip.isNotEmpty()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Picture priority: a non-empty coverUrl is cropped to fill, with ivTeacherBg given
            // resource 0. Otherwise the first teacher's avatar is centered on the alternating
            // background, and failing that, a default teacher drawable is used.
            val moocBackgroundUrl = course.coverUrl

            val teacherAvatarUrl = course.lecturerTeacherList.firstOrNull()?.avatarUrl ?: ""
            if (moocBackgroundUrl.isNotEmpty()) {
                ivTeacher.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.getInstance().display(
                        context,
                        0,
                        ivTeacherBg
                )
                ImageLoader.getInstance().display(
                        context,
                        moocBackgroundUrl,
                        ivTeacher
                )
            } else if (teacherAvatarUrl.isNotEmpty()) {
                ivTeacher.scaleType = ImageView.ScaleType.CENTER_INSIDE
                ImageLoader.getInstance().display(
                        context,
                        teacherPictureBackground(position),
                        ivTeacherBg
                )
                ImageLoader.getInstance().display(
                        context,
                        teacherAvatarUrl,
                        ivTeacher
                )
            } else {
                // Same layout as the avatar branch, but with the bundled default picture.
                ivTeacher.scaleType = ImageView.ScaleType.CENTER_INSIDE
                ImageLoader.getInstance().display(
                        context,
                        teacherPictureBackground(position),
                        ivTeacherBg
                )
                ImageLoader.getInstance().display(
                        context,
                        R.drawable.subject_v2_teacher_picture_default,
                        ivTeacher
                )
            }

            tvFree.text = course.priceDesc
            // Both labels show priceDesc. A priceFen above 0 shows the price layout, while 0 or
            // less shows the free label instead; for example, 0 fen gives the free label.
            tvFree.visibility = if (course.priceFen > 0) View.GONE else View.VISIBLE
            tvFree.fakeBold(600)
            tvPrice.text = course.priceDesc
            tvPriceLayout.visibility = if (course.priceFen > 0) View.VISIBLE else View.GONE
        }
    }
}
