/*
 * Fills a shared course card for the multi-subject pages from a Course and then limits text widths
 * so the teacher and start-time rows fit beside the avatar. bind first hands the course to the
 * base view, then sets every text and the teacher image, shows or hides the dividers and price
 * views, and restores or zeroes two left margins that were read from the inflated layout at
 * construction. A posted call to updateTextMaxWidths then reads the laid-out widths, caps one of
 * the two teacher texts and the start-time text, and explicitly uncaps the other teacher text.
 */
package com.valdenix.cmstemplate.ui.view.subjectv2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.databinding.ViewSubjectV2CourseCardBinding
import com.valdenix.cmstemplate.statistic.SubjectV2PageTrackCommonParams
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 多学科二期公用卡片
 **/
class SubjectV2CourseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SubjectV2CourseCardBaseView(
    context,
    attrs,
    defStyleAttr
) {

    private val binding =
        ViewSubjectV2CourseCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read once at construction, before bind can set it to 0, so the layout's original margin can
     * be restored on a later bind; 0 if the params are not margin params.
     */
    private val teacherDescLeftMargin =
        (binding.tvTeacherDesc.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
    private val sectionsLeftMargin =
        (binding.tvSections.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0

    init {
        registerExposeLogic()
    }

    override fun bind(course: Course, trackParams: SubjectV2PageTrackCommonParams, position: Int) {
        super.bind(course, trackParams, position)
        binding.apply {
            tvEnrollDesc.text = course.enrollmentDesc
            tvCourseTitle.text = course.courseTitle
            tvTeacherNames.text = formatTeacherNames(course.teacherNameList)
            tvTeacherDesc.text = course.teacherDesc
            tvCourseTime.text = course.clazzStartTip
            tvSections.text = course.lectureDesc
            tvCourseSubhead.text = course.subTitle
            // Only the first lecturer's picture is used, with a default drawable passed in; with
            // no lecturers the image is cleared.
            course.lecturerTeacherList.firstOrNull()?.let {
                ImageRender.getInstance().setImage(
                    ivTeacher,
                    it.teacherPicture,
                    R.drawable.subject_v2_teacher_picture_default
                )
            } ?: ivTeacher.setImageResource(0)
            tvFree.text = course.priceDesc
            tvPrice.text = course.priceDesc

            // A divider separates two texts, so it shows only when both sides are non-empty.
            dividerTeacher.isVisible =
                course.teacherDesc.isNotEmpty() && course.teacherNameList.isNotEmpty()
            dividerClassTime.isVisible =
                course.lectureDesc.isNotEmpty() && course.clazzStartTip.isNotEmpty()

            // Restores the layout's original left margin only when the divider sits before this text.
            // Otherwise it is set to 0 so the text starts flush. The other three margins are kept
            // as they are.
            tvTeacherDesc.updateMargin(
                left = if (dividerTeacher.isVisible) teacherDescLeftMargin else 0,
                top = (tvTeacherDesc.layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
                right = (tvTeacherDesc.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
                bottom = (tvTeacherDesc.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
            )

            // Same condition as dividerClassTime, so the sections text is indented only when that
            // divider sits before it.
            tvSections.updateMargin(
                left = if (course.lectureDesc.isNotEmpty() && course.clazzStartTip.isNotEmpty()) sectionsLeftMargin else 0,
                top = (tvSections.layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
                right = (tvSections.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
                bottom = (tvSections.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
            )
            // A positive fen price shows the yuan sign and the price; zero or less shows the free
            // label instead, and both labels carry the same priceDesc.
            ivYuan.isVisible = course.priceFen > 0
            tvPrice.isVisible = course.priceFen > 0
            tvFree.isGone = course.priceFen > 0
            // The widths read later only hold once the new texts have been laid out, so the
            // capping runs in a later message instead of inline.
            binding.root.post {
                updateTextMaxWidths(course) // 更新老师姓名等文本的最大宽度
            }
        }
    }

    // 根据各文本的实际宽度，动态调整其最大宽度
    private fun updateTextMaxWidths(course: Course) {
        val containerTotalWidth = binding.root.width
        val itemMargin = 14.dp

        val avatarWidth = binding.cvTeacher.width
        val paddingWidth = 28.dp // 间距
        val sectionsWidth = binding.tvSections.width + itemMargin
        val lastItemPadding = 9.dp // 末尾 view 间距

        // 老师描述的最大宽度（当老师名字为 1 个时）
        val teacherDescWidth = if (course.teacherNameList.size > 1) {
            containerTotalWidth - (avatarWidth + paddingWidth + binding.tvTeacherDesc.width + itemMargin + lastItemPadding)
        } else {
            // With one name or none, the description gets what remains after the names: for
            // example, root 360, avatar 40, padding 28, names 60, margin 14 and end 9 give 360 −
            // 151 = 209.
            containerTotalWidth - (avatarWidth + paddingWidth + binding.tvTeacherNames.width + itemMargin + lastItemPadding)
        }
        // 老师姓名的最大宽度（当老师名字超过 1 个时）
        val teacherNamesWidth = if (course.teacherNameList.size > 1) {
            // With several names the formula is swapped: the names get what remains after the
            // description's current width.
            containerTotalWidth - (avatarWidth + paddingWidth + binding.tvTeacherDesc.width + itemMargin + lastItemPadding)
        } else {
            containerTotalWidth - (avatarWidth + paddingWidth + binding.tvTeacherNames.width + itemMargin + lastItemPadding)
        }
        // Start time shares its row with the sections text, whose width plus the 14dp gap is
        // reserved.
        binding.tvCourseTime.maxWidth =
            containerTotalWidth - (avatarWidth + paddingWidth + sectionsWidth + lastItemPadding)

        if (course.teacherNameList.size > 1) {
            binding.tvTeacherNames.maxWidth = teacherNamesWidth
            // Removes any cap left from an earlier bind in which the other branch applied.
            binding.tvTeacherDesc.maxWidth = Int.MAX_VALUE
        } else {
            binding.tvTeacherDesc.maxWidth = teacherDescWidth
            binding.tvTeacherNames.maxWidth = Int.MAX_VALUE
        }

        requestLayout() // 重新布局以应用更改
    }

}
