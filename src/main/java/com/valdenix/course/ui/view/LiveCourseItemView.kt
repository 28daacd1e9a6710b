/*
 * Renders one course card for the recently-live home section. bind stores the course and position,
 * then fills the cover, title and action button. It also routes card and button clicks to
 * cardListener together with the current exposed flag. The exposure helper created in init stores
 * its callback's flag in exposed and then reports the course from the latest bind, so no report is
 * sent before the first bind. When the cover image does not load, a position-based background and
 * the first lecturer's avatar are shown instead.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.databinding.LiveCourseCardItemLayoutBinding
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventCommonCourseReport
import com.valdenix.course.ui.adapter.LiveCourseListener
import com.valdenix.coursecard.data.PublicCourseStatus
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursecard.util.teacherBg
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.gtui.widget.button.GTUIButtonStyle
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R

class LiveCourseItemView @JvmOverloads
constructor(
    context: Context,
    private val cardListener: LiveCourseListener? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val detailSource: String = "",
    private val subjectId: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    // Inflated in the property initializer, which runs before init, and attached to this card as
    // parent.
    private val binding: LiveCourseCardItemLayoutBinding = LiveCourseCardItemLayoutBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    // Holds the last value handed to the exposure callback. It is passed to both click callbacks
    // and sent as isFirstScreen in the report.
    private var exposed: Boolean = false
    // Read through the obtainPosition lambda, so the exposure helper sees the position from the
    // latest bind.
    private var position: Int = 0

    private var course: Course? = null

    init {
        // Rounded corners with no shadow and a transparent fill; bind then sets a drawable
        // background over this.
        radius = context.resources.getDimension(com.valdenix.course.R.dimen.gtui_radius_s)
        cardElevation = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
        //曝光
        HomePageExposeLogic(
            view = this,
            subjectId  = subjectId,
            obtainPosition = { position },
            moduleCode = ModuleCodeEnum.SECTION_CODE_RECENTLY_LIVE.moduleCode,
            exposeCallback = {
                exposed = it
                reportCourse()
            }
        )
    }

    // May run many times on the same view. Every call replaces both click listeners, so they refer
    // to the current course and position.
    fun bind(course: Course, position: Int) {
        this@LiveCourseItemView.position = position
        this@LiveCourseItemView.course = course
        setBackgroundResource(com.valdenix.course.R.drawable.course_v2_shape_rect_conner_8_white)
        /**点击卡片上报*/
        binding.root.setOnClickListener {
            cardListener?.onCardClick(course, position, exposed)
        }
        bindCover(course, position)
        bindTitle(course)
        bindButton(course, position)
        binding.root.setClickScaleMask()
    }

    private fun bindButton(course: Course, position: Int) {
        binding.btnCourse.apply {
            setText(course.subscribeTitle)
            // ignore clicks within 600 ms of the last handled one
            setOnClickListener {
                // A missing tag counts as 0L, and the tag is updated only for handled clicks.
                // Example: if the last handled click was at 10000 ms, a tap at 10400 gives 400 and
                // is dropped, while a tap at 10700 gives 700 and goes through.
                if ((SystemClock.elapsedRealtime() - ((getTag(R.id.fastClickKey) ?: 0L) as Long)) > 600L
                ) {
                    cardListener?.onButtonClick(course, position, exposed)
                    setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // Statuses not listed here keep the style and icon left by an earlier bind of this
            // view.
            when (PublicCourseStatus.get(course.subscribeStatus)) {
                PublicCourseStatus.Living.Bought,
                PublicCourseStatus.Living.UnBought -> {
                    applyButtonStyle(true)
                    setImageFromGif(com.valdenix.course.R.drawable.living)
                }
                PublicCourseStatus.UnBought, PublicCourseStatus.AdCantBuy -> {
                    applyButtonStyle(true)
                    hideImageIcon()
                }
                PublicCourseStatus.Bought -> {
                    applyButtonStyle(false)
                    hideImageIcon()
                }
                else -> {}
            }
        }
    }


    private fun bindCover(course: Course, position: Int) {
        binding.coverPic.apply {
            // A non-null drawable becomes the cover and hides the avatar. A null drawable falls
            // back to a background chosen by position, plus the lecturer avatar.
            context.loadImageDrawable(
                url = course.coverUrl,
                onCallBack = {
                    it?.let {
                        setImageDrawable(it)
                        binding.teacherAvatar.visibility = View.GONE
                    } ?: run {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                position.teacherBg()
                            )
                        )
                        loadTeacherAvatar(course)
                    }
                }
            )
        }
    }

    private fun bindTitle(course: Course) {
        binding.courseTitle.apply {
            text = course.courseTitle + "\n "
        }
    }

    private fun loadTeacherAvatar(course: Course) {
        // With no lecturers, the avatar view is hidden.
        if (course.lecturerTeacherList.isNotEmpty()) {
            context.loadImageDrawable(
                url = course.lecturerTeacherList[0].avatarUrl,
                onCallBack = { drawable ->
                    drawable?.let {
                        MyLogger.d("width = ${it.intrinsicWidth}      height= ${it.intrinsicHeight}")
                        val width = it.intrinsicWidth
                        val height = it.intrinsicHeight
                        // Example: 300x180 gives 1.67, which is inside 1.5 to 2.0, so CENTER_CROP
                        // is used; 200x200 gives 1.0, so FIT_CENTER is used. A zero height yields
                        // Infinity or NaN, which is outside the range and also picks FIT_CENTER.
                        val aspectRatio = width.toFloat() / height.toFloat()
                        if (aspectRatio in 1.5f..2.0f) {
                            binding.teacherAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
                        } else {
                            binding.teacherAvatar.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                        binding.teacherAvatar.setImageDrawable(it)
                        binding.teacherAvatar.visibility = View.VISIBLE
                    } ?: run {
                        binding.teacherAvatar.visibility = View.GONE
                    }
                }
            )
        } else {
            binding.teacherAvatar.visibility = View.GONE
        }
    }

    private fun applyButtonStyle(isActive: Boolean) =
        binding.btnCourse.setStyle(
            if (isActive) GTUIButtonStyle.Primary else GTUIButtonStyle.Secondary
        )

    // Runs from the exposure callback. It does nothing until bind has set a course, and it sends
    // the current position and exposed flag.
    private fun reportCourse() {
        course?.let {
            eventCommonCourseReport(
                course = it,
                source = detailSource,
                position = position,
                hubbleId = "10192040552065024",
                isFirstScreen = exposed
            )
        }
    }
}
